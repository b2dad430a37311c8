/*
 * Holds the message types with their unread counts and relays read marks for a whole type or a
 * single message. createModel gives the base view model a MessageTypeListModel that requests the
 * types without paging and passes the list straight on. The read marks call MessageTypeUtil and do
 * not reload the list themselves.
 */
package cn.com.elrotor.mobile.xhnmessage.home

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import cn.com.elrotor.mobile.xhnmessage.home.utils.MessageTypeUtil
import cn.com.elrotor.mobile.xiangwen.api.MessageApiInterface

/** The message centre's types with their unread counts, and the read marks of a type or a message. */
class MessageTypeListViewModel : MvvmBaseViewModel<MessageTypeBean.MessageType>() {
    override fun createModel(): MvvmBaseModel<*, *> = MessageTypeListModel(this)

    /** All messages of the type are read. */
    fun markAsRead(messageTypeId: String?) {
        // A null or empty id is ignored, so no read mark is sent for it.
        if (!messageTypeId.isNullOrEmpty()) MessageTypeUtil.updateReadStatus(messageTypeId)
    }

    /** One message is read. */
    fun setMessageRead(messageId: String?) {
        // Same guard as markAsRead: only a non-empty message id reaches the read call.
        if (!messageId.isNullOrEmpty()) MessageTypeUtil.updateMessageReadStatus(messageId)
    }

    class MessageTypeListModel(listener: MessageTypeListViewModel) :
        MvvmBaseModel<MessageTypeBean, List<MessageTypeBean.MessageType>>(iBaseModelListener = listener) {
        override suspend fun load() {
            TuiGuangApi.createService(MessageApiInterface::class.java)
                .getMessageTypes("v2", BaseApplication.sAppId, SharedPreferencesTools.getUserInfo("oauth_token"))
                .subscribe(BaseObserver(this, this))
        }

        override fun onSuccess(t: MessageTypeBean, isFromCache: Boolean) {
            // Only statecode 1 counts as success; anything else fails with the server's message.
            if (t.statecode != 1) return loadFail(t.message)
            // The bean's type list is delivered as is, in the order the server sent it.
            notifyResultToListener(t, t.data, isFromCache)
        }

        override fun onFailure(e: ResponseThrowable?) {
            loadFail(e?.message)
        }
    }
}
