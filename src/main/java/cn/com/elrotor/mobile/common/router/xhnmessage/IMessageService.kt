package cn.com.elrotor.mobile.common.router.xhnmessage

import android.content.Context
import android.widget.TextView

/** The messages module's screens (MessageService): the message centre and its lists, and the unread count. */
interface IMessageService {
    fun startCommentReplyList()

    fun startMySupportList()

    fun startCommentReplyList(needLogin: String)

    fun startMySupportList(needLogin: String)

    /** The message centre. */
    fun startMessageType()

    fun startSysMessageList(needLogin: String)

    fun startTougaoList(title: String, messageTypeId: String, needLogin: String)

    fun showMessageCount(context: Context?, mMessageNumTv: TextView?, mMessageRedDot: TextView?)
}
