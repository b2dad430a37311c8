/*
 * Plugs JiaoYuHaoHomePageModel into the shared news-list view model. createModel passes it this
 * view model, cast to the listener type it needs, and a scroll stopping does nothing.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus

import androidx.lifecycle.SavedStateHandle
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel

/** The 关注 list of XinHuNanHaoFocusFragment: the followed accounts, then their news (JiaoYuHaoHomePageModel). */
class XinHuNanHaoFocusComposableModel(savedStateHandle: SavedStateHandle?) : BaseNewsListViewModel(savedStateHandle) {
    @Suppress("UNCHECKED_CAST")
    override fun createModel(): MvvmBaseModel<*, *> = JiaoYuHaoHomePageModel(this as IBaseModelListener<List<BaseViewModel>>)

    override fun onScrollStopped() {}
}
