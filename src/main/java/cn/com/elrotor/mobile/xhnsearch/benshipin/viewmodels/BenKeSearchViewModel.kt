/*
 * Wraps a BenKeSearchModel that gets this view model as its owner. search creates the model on
 * first use, then forwards each query, including a null word.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.viewmodels

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.xhnsearch.benshipin.models.BenKeSearchModel

class BenKeSearchViewModel : MvvmBaseViewModel<BaseViewModel>() {
    override fun createModel(): MvvmBaseModel<*, *> {
        return BenKeSearchModel(this)
    }

    /**
     * Returns a new model on every call without storing it; search is what assigns it to model.
     */
    fun newSearchModel(): BenKeSearchModel {
        return BenKeSearchModel(this)
    }

    fun search(word: String?) {
        // The model is created lazily on the first search
        if (model == null) {
            model = newSearchModel()
        }
        (model as BenKeSearchModel).search(word)
    }
}
