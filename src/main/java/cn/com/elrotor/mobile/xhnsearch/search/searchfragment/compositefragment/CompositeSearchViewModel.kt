/*
 * Holds the composite search list and decides which extra rows to add when a page of results
 * arrives. search creates a SearchModel on first use, empties items and starts the query. The
 * model reports back through onLoadFinish, which reads a stored boolean preference to pick
 * tag-filter or plain mode. In either mode it may add one marker row before the base class handles
 * the page.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.compositefragment

import androidx.lifecycle.SavedStateHandle
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel
import cn.com.elrotor.mobile.xhnsearch.search.SearchActivityV2
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.common.SearchModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.tryallcontentview.TryAllContentViewModel

class CompositeSearchViewModel(savedStateHandle: SavedStateHandle?): BaseNewsListViewModel(savedStateHandle) {
    override fun createModel(): SearchModel {
        // Passes this view model as the model's listener, cast to the listener type SearchModel
        // takes.
        return SearchModel(this as IBaseModelListener<List<BaseViewModel>>, "")
    }

    fun search(word: String?) {
        // One model is kept across searches; only the first call builds it.
        if (model == null) {
            model = createModel()
        }
        // Drops old results, including marker rows added by onLoadFinish, so a new keyword starts
        // from an empty list.
        items.clear()
        items.addAll(arrayListOf())
        (model as SearchModel).search(word)
    }

    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?, data: List<BaseComposableModel>?,
        vararg pagingResult: PagingResult?
    ) {
        val filterTypePrefKey = SearchActivityV2.filterTypeTitleSelectedPrefKey
        //标签筛选
        val isTagFilterOnCompose = SharedPreferencesTools.getCommonDataBoolean(filterTypePrefKey, true)
        // Read before any row is added here, so the duplicate checks below see the list as it was
        // when this page arrived.
        val lastViewModel = if(items.size>0) items[items.size-1] else null
        if (isTagFilterOnCompose) {
            //标签筛选模式下
            if (pagingResult.isNotEmpty()
                && pagingResult[0]!!.hasData
            ) {
                //有数据
                //移除无数据视图
                pagingResult[0]!!.isEmpty=false
                // Example: a tag-mode page of 7 results gets one TryAllContentViewModel added here
                // before super handles the page; a page of 10 or more, or null data, gets none.
                if (data != null && data.size < 10) {
                    items.add(TryAllContentViewModel())
                }
                super.onLoadFinish(model, data, *pagingResult)
                // Returns so the shared super call at the end does not handle the same page twice.
                return
            }
            //暂无数据或请求失败多写一个
            if (pagingResult.isNotEmpty() && !pagingResult[0]!!.isError) {
                //网络没错误
                if (lastViewModel == null || lastViewModel !is TryAllContentViewModel) {
                    //多加一个无数据
                    pagingResult[0]!!.isEmpty=false
                    items.add(TryAllContentViewModel())
                }
            }
        } else if (pagingResult.isNotEmpty() && !pagingResult[0]!!.isError) {
            //网络没错误
            if (!pagingResult[0]!!.hasData) {
                //没数据
                if (lastViewModel == null || lastViewModel !is EndViewModel) {
                    items.add(EndViewModel())
                }
            }
        }
        super.onLoadFinish(model, data, *pagingResult)
    }

    override fun onScrollStopped() {

    }
}
