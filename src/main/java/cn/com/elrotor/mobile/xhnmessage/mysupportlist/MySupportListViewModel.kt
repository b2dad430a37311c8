/*
 * Reuses MessageListModel for the support message type, mapping each message to a SupportViewModel
 * row. Paging, status checks and the last-page test all come from that shared model.
 */
package cn.com.elrotor.mobile.xhnmessage.mysupportlist

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.xhnmessage.config.MessageConfig
import cn.com.elrotor.mobile.xhnmessage.home.MessageListModel
import cn.com.elrotor.mobile.xhnmessage.mysupportlist.itemview.SupportViewModel

/** 收到的赞: the likes others gave to my comments, newest first. */
class MySupportListViewModel : MvvmBaseViewModel<BaseViewModel>() {
    override fun createModel(): MvvmBaseModel<*, *> = MessageListModel(this, MessageConfig.TYPE_SUPPORT, ::SupportViewModel)
}
