/*
 * Loads a paged feed for the listener: load() clears the shared items list and, on the first page,
 * first requests the account list, whose entries become one focus header item, before requesting
 * the news page through loadPage(). News results come back through onSuccess, which appends
 * converted items and hands the whole list to the listener, and failures of either request go to
 * loadFail. Items is rebuilt on every load call, so each delivered list holds only the current
 * page.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus

import android.annotation.SuppressLint
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.xhnnews.api.QxrmtApiInterface
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.beans.QuXianHaoAccountBean
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendItemViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class JiaoYuHaoHomePageModel(iBaseModelListener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<NewsListBean, List<BaseViewModel>>(
        true,
        null,
        null,
        iBaseModelListener = iBaseModelListener
    ) {
    /**
     * Both the account callback and the news callback write into this list, and it is the list
     * passed to the listener.
     */
    val items = ArrayList<BaseViewModel>()

    @SuppressLint("CheckResult")
    override suspend fun load() {
        // Cleared first so that a page never carries items from the previous load; for example,
        // page 2 delivers only its news items, with no account header.
        items.clear()

        //首页
        if (pageNumber <= 1) {
            //先更新账号推荐item，再更新账号首页流列表
            ApixhncloudApi.createService(QxrmtApiInterface::class.java)
                .getAccountList(BaseApplication.sAppId, pageNumber.toString(), "")
                .subscribe(BaseObserver(null, object :
                    MvvmNetworkObserver<QuXianHaoAccountBean> {
                    override fun onSuccess(t: QuXianHaoAccountBean?, isFromCache: Boolean) {
                        // Moves the header insertion onto the main thread, while loadPage() below
                        // starts the news request straight away.
                        Observable.just(t)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                it?.also {
                                    addAccountItems(it)
                                }
                            }
                        loadPage()
                    }

                    override fun onFailure(e: ResponseThrowable?) {
                        this@JiaoYuHaoHomePageModel.loadFail(e?.message)
                        // An account failure still reports loadFail but does not stop the news
                        // page from loading.
                        loadPage()
                    }
                }))
        } else {
            loadPage()
        }
    }

    // Requests the news list of the current page; results arrive in onTransformNetworkData
    fun loadPage() {
        ApixhncloudApi.createService(QxrmtApiInterface::class.java)
            .getNewsList(BaseApplication.sAppId, pageNumber.toString())
            .subscribe(BaseObserver(this, this))
    }

    // Puts the recommended accounts as one item at the top of the list
    private fun addAccountItems(t: QuXianHaoAccountBean) {

        // A null or empty account list adds no header item.
        if (t.data?.data != null && t.data.data.isNotEmpty()) {
            val firstModel = XinHuNanHaoFocusViewModel()
            t.data.data.forEach { item ->
                val secondModel = XinHuNanHaoRecommendItemViewModel().apply {
                    accountId = item.account_id
                    accountName = item.account_name
                    avatar = item.avatar
                    mIsFocus.value = item.is_focus
                    mUnreadNum.value = item.unread
                }
                firstModel.recommendItems.add(secondModel)
            }
            // Index 0 keeps the header ahead of any news items; for example, 3 accounts and 10
            // news give 11 items, the first holding 3 recommend models.
            items.add(0, firstModel)
        }
    }

    override fun onSuccess(t: NewsListBean, isFromCache: Boolean) {
        val newsList = News_list.parseNewsList(t.data?.data, null, false)
        if (newsList != null && !newsList.isEmpty()) {
            val dats = NewsListConverterUtil.convertNewsList(newsList)
            items.addAll(dats)
        }
        // Called even when parsing yields nothing, so the listener still gets the list, which may
        // hold just the header or nothing at all.
        notifyResultToListener(t, items, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        this.loadFail(e.message)
    }
}
