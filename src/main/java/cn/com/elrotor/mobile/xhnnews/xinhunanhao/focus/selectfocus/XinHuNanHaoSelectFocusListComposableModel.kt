/*
 * Gives XinHuNanHaoFocusListModel this view model as its listener, with paging on and type "0", so
 * every account loads page by page. A scroll stopping does nothing.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.selectfocus

import androidx.lifecycle.SavedStateHandle
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel

/** The accounts to choose from on XinHuNanHaoSelectFocusFragment: every account (type "0"). */
class XinHuNanHaoSelectFocusListComposableModel(savedStateHandle: SavedStateHandle?) : BaseNewsListViewModel(savedStateHandle) {
    @Suppress("UNCHECKED_CAST")
    override fun createModel(): MvvmBaseModel<*, *> =
        XinHuNanHaoFocusListModel(this as IBaseModelListener<List<BaseViewModel>>, true, "0")

    override fun onScrollStopped() {}
}
