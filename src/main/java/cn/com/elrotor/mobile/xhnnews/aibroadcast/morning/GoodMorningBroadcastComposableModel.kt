/*
 * Supplies the list view model for the morning broadcast screen. Its constructor type is handed to
 * the GoodMorningBroadcastListModel it creates, so every page is requested for that type.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.morning

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel

class GoodMorningBroadcastComposableModel(var type:Int) :  BaseNewsListViewModel(null) {

    override fun createModel(): MvvmBaseModel<*, *> {
       // Registers this view model as the listener for loaded results. At runtime the cast only
       // checks that this class implements IBaseModelListener, and its type argument is not
       // checked.
       return GoodMorningBroadcastListModel(type, this as IBaseModelListener<List<BaseViewModel>>)
    }

    override fun onScrollStopped() {
    }

    fun initData() {
    }
}
