package cn.com.elrotor.mobile.common.router.xhnmessage

import android.content.Context
import android.widget.TextView

/** The message module's service (MessageService), found through ServiceLoader. */
interface IMessageService {
    fun startCommentReplyList()
    fun startMySupportList()
    /** needLogin "1": the page asks for sign-in when no user is signed in. */
    fun startCommentReplyList(needLogin: String)
    fun startMySupportList(needLogin: String)
    /** The message centre: the message types with their unread counts. */
    fun startMessageType()
    fun startSysMessageList(needLogin: String)
    fun startTougaoList(title: String, messageTypeId: String, needLogin: String)
    /** Shows the unread message count in [mMessageNumTv] (the red dot when there are some). */
    fun showMessageCount(context: Context?, mMessageNumTv: TextView?, mMessageRedDot: TextView?)
}
