package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.common

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.xhnsearch.api.SearchApi
import cn.com.elrotor.mobile.xhnsearch.api.beans.CompositeSearchBean
import cn.com.elrotor.mobile.xhnsearch.model.WenzhengSearchModel
import cn.com.elrotor.mobile.xhnsearch.model.XhnSearchModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview.ActivityViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview.SearchResultChannelViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview.channelitemview.ChannelItemViewViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.labelview.LabelViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.leaderview.LeaderViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.recommendview.RecommendViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview.SearchResultServiceViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview.serviceitemview.ServiceItemViewViewModel
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil

/**
 * The results of one search tab, page by page: type "" is the composite tab, the others the
 * typed tabs (the search page's SEARCH_TYPE_KEY argument; "direct" is the 问政 tab), each listing the
 * news hits of its kind. The composite
 * tab's first page leads with the channel, service, activity, recommended-page and leader hits, each kind
 * under its label. Nothing is requested while the keyword is empty; a new keyword starts again
 * from the first page.
 */
class SearchModel(listener: IBaseModelListener<List<BaseViewModel>>, val type: String) :
    MvvmBaseModel<List<BaseViewModel>, List<BaseViewModel>>(isPaging = true, iBaseModelListener = listener) {

    var keyword: String? = null
        private set

    private val newsModel = XhnSearchModel()
    private val wenzhengModel = WenzhengSearchModel()

    /** Searches [word] from its first page. */
    fun search(word: String?) {
        keyword = word
        refresh()
    }

    fun setKeyword(word: String?) = search(word)

    override suspend fun load() {
        val word = keyword
        if (word.isNullOrEmpty()) return
        if (type == "direct") {
            // The 问政 tab
            wenzhengModel.search(pageNumber, word, observer<List<BaseViewModel>> { it })
        } else if (type.isEmpty() && isFirstPage()) {
            SearchApi.searchComposite(word, BaseObserver(null, object : MvvmNetworkObserver<CompositeSearchBean> {
                override fun onSuccess(t: CompositeSearchBean, isFromCache: Boolean) {
                    val cards = cards(t.data, word)
                    newsModel.search(pageNumber, word, observer<List<News_list>> { cards + NewsListConverterUtil.convertNewsList(it) })
                }

                override fun onFailure(e: ResponseThrowable) {
                    this@SearchModel.onFailure(e)
                }
            }))
        } else {
            newsModel.search(pageNumber, word, observer<List<News_list>> { news -> NewsListConverterUtil.convertNewsList(news.filter { kinds?.contains(it.IsAtlas) != false }) })
        }
    }

    /** The cloud kinds (IsAtlas) of the news hits that a typed tab lists: 视频 videos, 专题 topics; null: every hit. */
    private val kinds = mapOf("video" to listOf(4, 14), "topic" to listOf(2))[type]

    /** Hands a page of results, as [convert] makes them into items, to the listener. */
    private fun <R> observer(convert: (R) -> List<BaseViewModel>) = object : MvvmNetworkObserver<R> {
        override fun onSuccess(t: R, isFromCache: Boolean) {
            this@SearchModel.onSuccess(convert(t), false)
        }

        override fun onFailure(e: ResponseThrowable) {
            this@SearchModel.onFailure(e)
        }
    }

    /** The composite hits besides the news, each kind under its label. */
    private fun cards(data: CompositeSearchBean.Data?, word: String): List<BaseViewModel> {
        val cards = ArrayList<BaseViewModel>()
        val channels = data?.channels.orEmpty().map {
            ChannelItemViewViewModel().apply { channelId = it.classid; channelName = it.title; keyword = word }
        }
        if (channels.isNotEmpty()) cards += listOf(LabelViewModel("频道"), SearchResultChannelViewModel(channels))
        val services = data?.services.orEmpty().map {
            ServiceItemViewViewModel().apply { title = it.title; url = it.url; imageUrl = it.imageUrl; keyword = word }
        }
        if (services.isNotEmpty()) cards += listOf(LabelViewModel("服务"), SearchResultServiceViewModel(services))
        val activities = data?.activities.orEmpty().map {
            ActivityViewModel().apply { title = it.title; pic = it.pic; url = it.url; status = it.status }
        }
        if (activities.isNotEmpty()) cards += listOf(LabelViewModel("活动")) + activities
        val recommended = data?.recommend.orEmpty().map {
            RecommendViewModel(RecommendViewModel.Item().apply { title = it.title; url = it.url })
        }
        if (recommended.isNotEmpty()) cards += listOf(LabelViewModel("推荐")) + recommended
        val leaders = data?.leaders.orEmpty().map { LeaderViewModel(it) }
        if (leaders.isNotEmpty()) cards += listOf(LabelViewModel("领导")) + leaders
        return cards
    }

    override fun onSuccess(t: List<BaseViewModel>, isFromCache: Boolean) {
        notifyResultToListener(t, t, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
