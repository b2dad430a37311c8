/*
 * Drives a search whose type comes from saved state. The model is built with that type,
 * viewModelScope and this object as listener. searchWord builds the model on demand before
 * forwarding each query.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnsearch.benshipin.models.BenSearchModelV3

class BenSearchComposableModel(savedStateHandle: SavedStateHandle?) :
    BaseNewsListViewModel(savedStateHandle) {

    override fun createModel(): MvvmBaseModel<*, *> {
        return BenSearchModelV3(
            viewModelScope,
            savedStateHandle?.get<String>("search_type")!!,
            this as IBaseModelListener<List<BaseViewModel>>
        )
    }

    override fun onScrollStopped() {
    }

    fun searchWord(word: String) {
        // Building through createModel gives the same type and listener the base class would use.
        if (model == null) {
            model = createModel()
        }
        (model as BenSearchModelV3).search(word)
    }

}
