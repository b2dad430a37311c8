/*
 * Backs the result list for one search type. Its SearchModel is built from search_type in saved
 * state and created lazily when the first keyword arrives. Results come back through onLoadFinish,
 * which adds an end marker when the first page is also the last.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.othersearchfragment

import androidx.lifecycle.SavedStateHandle
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.common.SearchModel

class SearchViewModel(savedStateHandle: SavedStateHandle?) : BaseNewsListViewModel(savedStateHandle) {
    override fun createModel(): SearchModel {
        // SavedStateViewModelFactory fills this handle from the fragment arguments, and the value
        // must be present.
        val type = savedStateHandle?.get<String>("search_type")
        return SearchModel(
            this as IBaseModelListener<List<BaseViewModel>>,
            type!!
        )
    }

    override fun onScrollStopped() {
    }

    fun updateKeyword(word: String?) {
        // Lets a keyword be set even when no model has been created yet.
        if (model == null) {
            model = createModel()
        }
        (model as SearchModel).setKeyword(word)
    }

    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        data: List<BaseComposableModel>?,
        vararg pagingResult: PagingResult?,
    ) {
        super.onLoadFinish(model, data, *pagingResult)
        if (model!!.isPaging()) {
            // For example, a first page of 5 items with no next page gains an EndViewModel as item
            // 6. The type check prevents a second marker.
            if (pagingResult[0]?.isFirstPage == true && pagingResult[0]?.hasNextPage == false && items.isNotEmpty()
                && items[items.size - 1] !is EndViewModel
            ) {
                items.add(EndViewModel())
            }
        }
    }
}
