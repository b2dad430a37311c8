package cn.com.elrotor.mobile.xhnmessage

import android.content.Context
import android.content.Intent
import android.widget.TextView

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.router.xhnmessage.IMessageService
import cn.com.elrotor.mobile.xhnmessage.config.MessageConfig
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeActivity
import cn.com.elrotor.mobile.xhnmessage.mycomment.CommentReplyListActivity
import cn.com.elrotor.mobile.xhnmessage.mysupportlist.MySupportListActivity
import cn.com.elrotor.mobile.xhnmessage.sysmessage.SYSMessageListActivity
import cn.com.elrotor.mobile.xhnmessage.tougao.TougaoListActivity

import com.google.auto.service.AutoService

import org.jetbrains.anko.startActivity

/**
 * 这里是暴露给外部组件的服务接口
 */
@AutoService(IMessageService::class)
class MessageService : IMessageService {
    /**
     * BaseApplication.INSTANCE must be set before any of these calls, or the !! throws
     * NullPointerException.
     */
    override fun startCommentReplyList() {
        BaseApplication.INSTANCE!!.startActivity(Intent(BaseApplication.INSTANCE, CommentReplyListActivity::class.java))
    }

    override fun startMySupportList() {
        BaseApplication.INSTANCE!!.startActivity(Intent(BaseApplication.INSTANCE, MySupportListActivity::class.java))
    }

    /**
     * needLogin travels as a String extra under the key "needLogin", so the target activity must
     * read it by that key as a String.
     */
    override fun startCommentReplyList(needLogin: String) {
        BaseApplication.INSTANCE!!.startActivity<CommentReplyListActivity>(
                "needLogin" to needLogin)
    }

    override fun startMySupportList(needLogin: String) {
        BaseApplication.INSTANCE!!.startActivity<MySupportListActivity>(
                "needLogin" to needLogin)
    }

    override fun startMessageType() {
        BaseApplication.INSTANCE!!.startActivity<MessageTypeActivity>()
    }

    override fun startSysMessageList(needLogin: String) {
        BaseApplication.INSTANCE!!.startActivity<SYSMessageListActivity>(
                "needLogin" to needLogin)
    }

    /**
     * All three values go in as String extras under the keys "title", "messageTypeId" and
     * "needLogin".
     */
    override fun startTougaoList(title: String, messageTypeId: String, needLogin: String) {
        BaseApplication.INSTANCE!!.startActivity<TougaoListActivity>(
                "title" to title,
                "messageTypeId" to messageTypeId,
                "needLogin" to needLogin)
    }

    /**
     * The context and both views may be null. They are passed on unchanged, and MessageConfig
     * decides how to handle them.
     */
    override fun showMessageCount(context: Context?, mMessageNumTv: TextView?, mMessageRedDot: TextView?) {
        MessageConfig.showMessageCount(context, mMessageNumTv, mMessageRedDot)
    }
}
