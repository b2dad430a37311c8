/*
 * Loads the XiangYing home data through XiangYingApi and passes it to XiangYingModel, which caches
 * it and parses it into the head and list items that the view reads back through getHeadItems and
 * getListItems. On success, the package is saved and parsed on the Schedulers.d() scheduler, and
 * the view is then told on the main thread to show and redraw its content. On failure, the model's
 * cached package is parsed instead, and the view keeps its content only if list items result. The
 * model is created at construction and destroyed in detachView.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.presenter

import android.annotation.SuppressLint
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.presenter.BasePresenter
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.xhnnews.xiangying.XiangYingContract
import cn.com.elrotor.mobile.xhnnews.xiangying.api.XiangYingApi
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XY_home_head
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XY_home_item
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingPackage
import cn.com.elrotor.mobile.xhnnews.xiangying.model.XiangYingModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
class XiangYingPresenter(view: XiangYingContract.View) : BasePresenter<XiangYingContract.View>(), XiangYingContract.Presenter {

    var model: XiangYingModel

    init {
        attachView(view)
        model = XiangYingModel()
    }

    override fun getData() {
        XiangYingApi.getXiangYingData(BaseObserver(null, object : MvvmNetworkObserver<XiangYingPackage> {

            override fun onTransformNetworkData(data: XiangYingPackage, isFromCache: Boolean) {
                Observable.just(data)
                        .observeOn(Schedulers.d())
                        .doOnNext {
                            // The package is saved before it is parsed, so the cache is written
                            // even if parsing throws.
                            model.saveToCache(data)
                            model.parsePackage(data)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            view?.showContent()
                            view?.notifyDataChanged()
                        }
                // These calls run as soon as the chain is subscribed, so the refresh and loading
                // indicators stop before the parsed data reaches the view.
                view?.finishRefresh()
                this@XiangYingPresenter.view?.hideLoading()
            }

            override fun onFailure(e: ResponseThrowable) {
                view?.finishRefresh()
                this@XiangYingPresenter.view?.hideLoading()
                // The map drops the error value and emits whatever loadFromCache returns for a
                // newly constructed XiangYingPackage, and that result is what gets parsed.
                Observable.just(e)
                        .map { model.loadFromCache(XiangYingPackage()) }
                        .subscribeOn(Schedulers.d())
                        .observeOn(Schedulers.d())
                        .doOnNext { model.parsePackage(it) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // with items already available, keep showing them and report the error only
                            if (model.newsList.isNotEmpty()) {
                                view?.showContent()
                                view?.notifyDataChanged()
                                // The false flag reports the error while leaving the list in
                                // place, whereas the true flag below is used when there is nothing
                                // to show.
                                this@XiangYingPresenter.view?.showError(false, e.message!!)
                            } else {
                                this@XiangYingPresenter.view?.showError(true, e.message!!)
                            }
                        }
            }

        }))
    }

    override fun selectItem(position: Int) {
        // The position must be a valid index into newsList, which is the same list getListItems
        // hands to the view.
        val data: XY_home_item = model.newsList[position]
        view.jumpToRouter(data.router)
        val xiangying: MutableMap<String, String> = HashMap()
        // The item's title is required here and is sent with the event as its xiangying_title
        // value.
        xiangying["xiangying_title"] = data.title!!
        Monitor.getInstance().onEvent("xiangying_bigpicture", xiangying)
    }

    override fun getListItems(): ArrayList<XY_home_item> {
        return model.newsList
    }

    override fun getHeadItems(): ArrayList<XY_home_head> {
        return model.headList
    }

    override fun detachView() {
        // The model is destroyed only after the base class has run its own detach.
        super.detachView()
        model.destroy()
    }
}
