/*
 * Adapts the shared news-list view model to a combined search. The base class builds the model
 * through createModel, and searchWord forwards each query to that model, which receives this
 * object as its list listener.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnsearch.benshipin.models.BenColligateSearchModelV3

class BenColligateSearchComposableModel(savedStateHandle: SavedStateHandle?) :
    BaseNewsListViewModel(savedStateHandle) {
    override fun createModel(): MvvmBaseModel<*, *> {
        // The cast throws unless this view model implements IBaseModelListener. The model works in
        // viewModelScope, so its work is cancelled when this view model is cleared.
        return BenColligateSearchModelV3(viewModelScope, this as IBaseModelListener<List<BaseViewModel>>)
    }

    override fun onScrollStopped() {
    }

    /**
     * The model must already exist; a null model fails the cast here.
     */
    fun searchWord(word: String) {
        (model as BenColligateSearchModelV3).search(word)
    }
}
