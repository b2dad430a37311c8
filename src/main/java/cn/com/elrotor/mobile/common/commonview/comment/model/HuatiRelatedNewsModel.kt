/*
 * Fetches one unpaged news list for topicId and maps each entry to a News_list row for the
 * listener. The init block calls refresh(), so the request starts while the object is being built.
 * Results return through onSuccess or onFailure via BaseObserver.
 */
package cn.com.elrotor.mobile.common.commonview.comment.model

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.commonview.comment.api.XhnapiCommentApiInterface
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnapiApi

/**
 * The news related to a topic (话题), shown above its comments: huatinew/news/{topicId}. Loads
 * as soon as it is made.
 */
class HuatiRelatedNewsModel(listener: IBaseModelListener<List<News_list>>, private val topicId: String?) :
    MvvmBaseModel<NewsListBean, List<News_list>>(false, null, null, null, listener) {

    init {
        refresh()
    }

    /**
     * If fetchNewsList returns null, nothing is subscribed and neither callback runs.
     */
    override suspend fun load() {
        XhnapiApi.createService(XhnapiCommentApiInterface::class.java)
            .fetchNewsList(topicId, "1", null, System.currentTimeMillis().toString(), null)
            ?.subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(t: NewsListBean, isFromCache: Boolean) {
        // Missing data or a missing list gives an empty result, which is still passed to the
        // listener.
        val items = t.data?.data.orEmpty().map { News_list.parseNewsItem(News_list(), it, topicId, false) }
        notifyResultToListener(t, items, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
