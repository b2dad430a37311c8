/*
 * Supplies the list view model for the newspaper broadcast screen. It creates a
 * NewsPaperBroadcastListModel that reports loaded rows back to this view model.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.newspaper

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel

class NewsPagerBroadcastComposableModel : BaseNewsListViewModel(null) {

    override fun createModel(): MvvmBaseModel<*, *> {
        // The cast only checks at runtime that this class implements IBaseModelListener, and the
        // list type argument is not checked.
        return NewsPaperBroadcastListModel(this as IBaseModelListener<List<BaseViewModel>>)
    }

    override fun onScrollStopped() {
    }

    fun initData() {
    }
}
