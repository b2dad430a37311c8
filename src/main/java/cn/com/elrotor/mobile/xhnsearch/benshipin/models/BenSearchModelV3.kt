package cn.com.elrotor.mobile.xhnsearch.benshipin.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.xhnsearch.api.SearchApi
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil
import kotlinx.coroutines.CoroutineScope

/**
 * The videos of a 本视频 search tab ([searchType], the tab's search_type), page by page. Nothing is
 * requested while the keyword is empty; a new keyword starts again from the first page.
 */
class BenSearchModelV3(scope: CoroutineScope, private val searchType: String, listener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<NewsListBean, List<BaseViewModel>>(isPaging = true, iBaseModelListener = listener, scope = scope) {

    var keyword: String? = null
        private set

    fun search(word: String?) {
        keyword = word
        refresh()
    }

    override suspend fun load() {
        val word = keyword
        if (word.isNullOrEmpty()) return
        SearchApi.searchVideos(pageNumber, word, searchType, BaseObserver(this, this))
    }

    override fun onSuccess(t: NewsListBean, isFromCache: Boolean) {
        if (t.statecode != 1) return loadFail(t.message)
        notifyResultToListener(t, NewsListConverterUtil.convertNewsList(t.data?.data, ""), isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) = loadFail(e.message)
}
