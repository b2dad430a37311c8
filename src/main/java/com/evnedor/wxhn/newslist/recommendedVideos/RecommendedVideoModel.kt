/*
 * Fetches recommended videos for one news item from the cloud news-list API and turns each
 * response into a single RecommendedVideoData. load() requests the page given by pageNumber and
 * subscribes a BaseObserver, which routes the response to onSuccess or onFailure on this model.
 * onSuccess parses the response's lead news, if there is one, into both a News_list and its view
 * model. It then converts the value list into items and passes a one-element list to
 * notifyResultToListener.
 */
package com.evnedor.wxhn.newslist.recommendedVideos

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import com.evnedor.wxhn.newslist.home.api.XhnCloudNewsListApiInterface
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil

class RecommendedVideoModel(
    iBaseModelListener: IBaseModelListener<List<RecommendedVideoData>>,
    private val mClassId: String,
    private val mNewsId: String,
    private val from: String,
) :
    MvvmBaseModel<NewsListBean, List<RecommendedVideoData>>(
        true,
        null,
        null,
        iBaseModelListener = iBaseModelListener
    ) {
    private var lastTime = ""
    fun getFrom(): String {
        return from
    }

    fun getClassId(): String {
        return mClassId
    }

    fun getNewsId(): String {
        return mNewsId
    }

    override fun onSuccess(data: NewsListBean, isFromCache: Boolean) {
        // lastTime is taken only from the first page, and a null lasttime keeps the earlier value.
        if (isFirstPage()) {
            data.data.lasttime?.let {
                lastTime = it
            }
        }

        val newsListListBeans: MutableList<RecommendedVideoData> = ArrayList()
        val recommendedVideoData = RecommendedVideoData()

        // Without a lead news entry, news_list and baseViewModel are left unset here, while items
        // is still filled from the value list.
        if (data.data.news != null) {
            recommendedVideoData.news_list = News_list.parseNewsItem(News_list(), data.data.news, mClassId, false)
            recommendedVideoData.baseViewModel = NewsListConverterUtil.convertNewsItem(recommendedVideoData.news_list, mClassId)
        }
        recommendedVideoData.items = NewsListConverterUtil.convertNewsList(News_list.parseNewsList(data.data.value, mClassId, false))
        newsListListBeans.add(recommendedVideoData)
        super.notifyResultToListener(data, newsListListBeans, isFromCache)
    }

    /**
     * Failures reach loadFail with only the error message.
     */
    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    override suspend fun load() {
        // If getRecommendedVideoList returns null, nothing is subscribed, so neither onSuccess nor
        // onFailure runs for this load.
        ApixhncloudApi.createService(XhnCloudNewsListApiInterface::class.java)
            .getRecommendedVideoList(BaseApplication.sAppId, mNewsId, pageNumber.toString())
            ?.subscribe(BaseObserver(this, this))
    }
}
