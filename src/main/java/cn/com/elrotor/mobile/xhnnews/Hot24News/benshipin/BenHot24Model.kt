/*
 * Loads the hot chart from the cloud API and turns each entry into a numbered row with its title,
 * read count and a router to open it. load asks for the page the base model holds. onSuccess
 * numbers the entries by their place in the response. Because isLastPage returns true for any
 * response, the base model is told no further page follows.
 */
package cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.viewModle.BenHot24ItemViewModel
import com.evnedor.wxhn.newslist.home.api.QxrmtApiInterface

/** The 本视频 hot chart (bsp/getbsplist, arttype "hot"): one page of entries in their order. */
class BenHot24Model(listener: IBaseModelListener<List<BenHot24ItemViewModel>>) :
    MvvmBaseModel<NewsListBean, List<BenHot24ItemViewModel>>(true, iBaseModelListener = listener) {
    override suspend fun load() {
        // Only the page number and the app id vary between calls; the other arguments are fixed
        // literals.
        ApixhncloudApi.createService(QxrmtApiInterface::class.java)
            .getBspList(BaseApplication.INSTANCE.getAppId(), "", "", pageNumber.toString(), "0", "", "hot")
            .subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(t: NewsListBean, isFromCache: Boolean) {
        if (t.statecode != 1) return loadFail(t.message)
        // Ranks come from list order, not from the data: the first entry gets 1 and the fifth gets
        // 5.
        val items = t.data?.data.orEmpty().mapIndexed { i, item ->
            BenHot24ItemViewModel().apply {
                rank = i + 1
                title = item.title
                hits = item.hits
                // A fresh News_list is filled only to read its router. A missing classID is passed
                // as an empty string.
                router = News_list.parseNewsItem(News_list(), item, item.classID ?: "", false).router
            }
        }
        notifyResultToListener(t, items, isFromCache)
    }

    /**
     * e is declared non-null here, unlike in the other models' onFailure.
     */
    override fun onFailure(e: ResponseThrowable) = loadFail(e.message)

    /** The chart is one page. */
    override fun isLastPage(networkData: NewsListBean?) = true
}
