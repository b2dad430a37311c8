/*
 * Reuses MessageListModel for the system message type, turning each message into a
 * SYSMessageViewModel row. Request, paging and error handling are those of the shared model.
 */
package cn.com.elrotor.mobile.xhnmessage.sysmessage

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.xhnmessage.config.MessageConfig
import cn.com.elrotor.mobile.xhnmessage.home.MessageListModel
import cn.com.elrotor.mobile.xhnmessage.sysmessage.itemview.SYSMessageViewModel

/** 系统消息: the system's notices to the user, newest first. */
class SYSMessageListViewModel : MvvmBaseViewModel<BaseViewModel>() {
    override fun createModel(): MvvmBaseModel<*, *> = MessageListModel(this, MessageConfig.TYPE_SYSTEM, ::SYSMessageViewModel)
}
