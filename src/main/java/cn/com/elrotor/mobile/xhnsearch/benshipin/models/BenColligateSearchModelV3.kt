/*
 * Runs the composite tab as a paging model: search stores the keyword and refreshes, and load then
 * picks the requests by page. On the first page it chains two requests, creators first and then
 * page one of videos; later pages fetch videos alone. The creators row is held in a field until
 * the video answer arrives, when onSuccess puts it ahead of the videos.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.xhnsearch.api.SearchApi
import cn.com.elrotor.mobile.xhnsearch.benshipin.bean.BenKeRec
import cn.com.elrotor.mobile.xhnsearch.benshipin.bean.BenKeSearchBean
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil
import kotlinx.coroutines.CoroutineScope

/**
 * The 本视频 search's composite (综合) tab, page by page: the first page leads with the matching
 * creators as one row (BenKeRec), then the videos. Nothing is requested while the keyword is empty.
 */
class BenColligateSearchModelV3(scope: CoroutineScope, listener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<NewsListBean, List<BaseViewModel>>(isPaging = true, iBaseModelListener = listener, scope = scope) {

    var keyword: String? = null
        private set

    private var creators: List<BaseViewModel> = emptyList()

    fun search(word: String?) {
        keyword = word
        refresh()
    }

    override suspend fun load() {
        val word = keyword
        if (word.isNullOrEmpty()) return
        // Later pages skip the creators request and go straight to the videos, with an empty
        // search_type.
        if (!isFirstPage()) return SearchApi.searchVideos(pageNumber, word, "", BaseObserver(this, this))
        SearchApi.searchCreators(1, word, BaseObserver(this, object : MvvmNetworkObserver<BenKeSearchBean> {
            override fun onSuccess(t: BenKeSearchBean, isFromCache: Boolean) {
                val hits = t.data?.data.orEmpty()
                // With no matching creators the field is emptied, so the first page is videos
                // alone; the videos request is only sent once this creators answer has succeeded.
                creators = if (hits.isEmpty()) emptyList() else listOf(BenKeRec(hits))
                SearchApi.searchVideos(pageNumber, word, "", BaseObserver(this@BenColligateSearchModelV3, this@BenColligateSearchModelV3))
            }

            // A failed creators request fails the whole load, and no videos are requested.
            override fun onFailure(e: ResponseThrowable) = this@BenColligateSearchModelV3.onFailure(e)
        }))
    }

    override fun onSuccess(t: NewsListBean, isFromCache: Boolean) {
        // Any statecode other than 1 fails the load with the answer's message.
        if (t.statecode != 1) return loadFail(t.message)
        val videos = NewsListConverterUtil.convertNewsList(t.data?.data, "")
        notifyResultToListener(t, if (isFirstPage()) creators + videos else videos, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) = loadFail(e.message)
}
