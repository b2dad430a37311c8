/*
 * Loads a paged list and handles like ("zan") clicks for the list items. loadPage fetches a page
 * through XiangYingApi, converts the response with the model, and either replaces the view's list
 * (page 0) or appends to it (later pages), then clears the refresh and loading indicators.
 * onItemClick posts the like on a coroutine and, on success, updates the item's count, the adapter
 * row and the locally saved like record. detachView detaches the view before destroying the model.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.presenter

import android.view.View
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.presenter.BasePresenter
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.xiangying.XiangYingShowContract
import cn.com.elrotor.mobile.xhnnews.xiangying.adapter.XYShowRvAdapter
import cn.com.elrotor.mobile.xhnnews.xiangying.api.XiangYingApi
import cn.com.elrotor.mobile.xhnnews.xiangying.api.XiangYingRmtApiInterface
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingShowBean
import cn.com.elrotor.mobile.xhnnews.xiangying.model.XiangYingShowMode
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class XiangYingShowPresenter (view: XiangYingShowContract.View) :
        BasePresenter<XiangYingShowContract.View>(), XiangYingShowContract.Presenter {
    var model: XiangYingShowMode
    /**
     * Empty until a page-0 load succeeds; it is sent with every fetch but changes only on page 0,
     * so later pages reuse the latest page-0 timestamp.
     */
    var lastTime = ""

    init {
        attachView(view)
        model = XiangYingShowMode()
    }


    override fun onItemClick(map: XiangYingShowBean.XYShowDataBean.XYShowValue, view: View, adapter: XYShowRvAdapter) {
        GlobalScope.launch {
            val xyrai = XhnRmtApi.createService(XiangYingRmtApiInterface::class.java)
            when (val response = xyrai.postZan(map.id, BaseApplication.sAppId.toString())) {
                is NetworkResponse.Success -> {
                    // The outer GlobalScope coroutine runs on the default background dispatcher,
                    // so the item and view updates are moved to Main.
                    GlobalScope.launch(Dispatchers.Main) {
                        // The count is held as a string, so "5" becomes 6 and is written back as
                        // "6" for both the bound item and the adapter.
                        val i: Int = map.support.toInt() + 1
                        map.support = "" + i
                        adapter.markZanned(i.toString() + "", view)
                        XiangYingShowMode.saveZan(BaseApplication.INSTANCE!!, map.id)
                    }
                }
                is NetworkResponse.ApiError -> {
                    MyToast.show(response.body?.toString())
                }
                is NetworkResponse.NetworkError -> {
                    MyToast.show(response.error.message)
                }
                is NetworkResponse.UnknownError -> {
                    MyToast.show(response.error.message)
                }
            }
        }
    }

    override fun loadPage(page: Int, classId: String) {
        XiangYingApi.fetchShowList(page, classId, lastTime, BaseObserver(null, object : MvvmNetworkObserver<XiangYingShowBean>{
            override fun onSuccess(value: XiangYingShowBean?, isFromCache: Boolean) {
                // Only a first-page load refreshes the cursor; appended pages leave it as it is.
                if (page == 0) {
                    lastTime = value!!.data.lasttime
                }
                        // No schedulers are set, so parsing and delivery run synchronously and
                        // finish before the indicators are cleared below.
                        Observable.just(value).map {
                            model.parseValues(it!!)
                        }.subscribe {
                            if (page > 0) {
                                view?.appendList(it)
                                // a short page means there is nothing more to load
                                if (it.size < 10) {
                                    view?.showEmptyState()
                                }
                            } else {
                                // Page 0 replaces the whole list, and an empty first page switches
                                // the view to its empty display.
                                view?.showList(it)
                                if (it.isEmpty()) {
                                    view?.showEmpty()
                                }
                            }
                        }
                view?.stopRefresh()
                view?.hideLoading()
            }

            // The indicators are cleared before the error is shown, so a failed load doesn't leave
            // refresh or loading spinning.
            override fun onFailure(e: ResponseThrowable?) {
                view?.stopRefresh()
                view?.hideLoading()
                view?.showError(true, e?.message!!)
            }
            }
        ))
    }

    override fun detachView() {
        // The base detach runs first, then the model is released.
        super.detachView()
        model.destroy()
    }
}
