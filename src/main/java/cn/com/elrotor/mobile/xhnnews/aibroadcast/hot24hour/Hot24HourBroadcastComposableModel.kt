/*
 * Ties this news-list view model to Hot24HourBroadcastListModel, passing itself in as the listener
 * for built row lists; scroll-stop and reset do nothing.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel

class Hot24HourBroadcastComposableModel : BaseNewsListViewModel(null) {
    override fun createModel(): MvvmBaseModel<*, *> =
        Hot24HourBroadcastListModel(this as IBaseModelListener<List<BaseViewModel>>)

    override fun onScrollStopped() {
    }

    fun onReset() {

    }
}
