/*
 * Provides the view model for the focus list screen. The base list view model gets its data model
 * from createModel, and here that model is a XinHuNanHaoFocusListModel that reports results back
 * to this view model as its listener.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.list

import androidx.lifecycle.SavedStateHandle
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.selectfocus.XinHuNanHaoFocusListModel

class XinHuNanHaoFocusListComposableModel(savedStateHandle: SavedStateHandle?) :
    BaseNewsListViewModel(savedStateHandle) {
    override fun createModel(): MvvmBaseModel<*, *> {
        // The saved "type" argument is passed through, and is "0" when the handle or key is
        // missing.
        return XinHuNanHaoFocusListModel(
            this as IBaseModelListener<List<BaseViewModel>>, true, savedStateHandle?.get<String>("type") ?: "0"
        )
    }

    /**
     * Scroll stops trigger no work here.
     */
    override fun onScrollStopped() {

    }

}
