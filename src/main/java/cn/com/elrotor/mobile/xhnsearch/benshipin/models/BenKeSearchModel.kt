package cn.com.elrotor.mobile.xhnsearch.benshipin.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.xhnsearch.api.SearchApi
import cn.com.elrotor.mobile.xhnsearch.benshipin.bean.BenKeSearchBean

/**
 * The 本视频 search's creators (本客) tab, page by page: the creators whose names hold the keyword,
 * then the recommended ones the server adds when none match. Nothing is requested while the
 * keyword is empty.
 */
class BenKeSearchModel(listener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<BenKeSearchBean, List<BaseViewModel>>(isPaging = true, iBaseModelListener = listener) {

    var keyword: String? = null
        private set

    fun search(word: String?) {
        keyword = word
        refresh()
    }

    override suspend fun load() {
        val word = keyword
        if (word.isNullOrEmpty()) return
        SearchApi.searchCreators(pageNumber, word, BaseObserver(this, this))
    }

    override fun onSuccess(t: BenKeSearchBean, isFromCache: Boolean) {
        if (t.statecode != 1) return loadFail(t.message)
        notifyResultToListener(t, t.data.data.orEmpty() + t.data.more.orEmpty(), isFromCache)
    }

    /** Only the matching creators page; the recommended ones come once. */
    override fun isLastPage(networkData: BenKeSearchBean?) = networkData?.data?.data.isNullOrEmpty()

    override fun onFailure(e: ResponseThrowable) = loadFail(e.message)
}
