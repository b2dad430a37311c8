package cn.com.elrotor.mobile.xhnmessage.config

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeBean
import cn.com.elrotor.mobile.xiangwen.api.MessageApiInterface

/** The message centre's shared settings: the types that have their own pages, and the unread count shown elsewhere. */
object MessageConfig {
    const val TYPE_COMMENT_REPLY = "1"
    const val TYPE_SYSTEM = "2"
    const val TYPE_SUPPORT = "3"

    /**
     * Asks for the signed-in user's message types and shows the sum of their unread counts in
     * [numTv] and the red dot [redDot], both hidden when nothing is unread or no user is signed in.
     */
    @JvmStatic
    fun showMessageCount(context: Context?, numTv: TextView?, redDot: TextView?) {
        fun show(count: Int) {
            numTv?.text = if (count > 99) "99+" else count.toString()
            numTv?.visibility = if (count > 0) View.VISIBLE else View.GONE
            redDot?.visibility = if (count > 0) View.VISIBLE else View.GONE
        }
        if (!SharedPreferencesTools.isLogin()) return show(0)
        TuiGuangApi.createService(MessageApiInterface::class.java)
            .getMessageTypes("v2", BaseApplication.sAppId, SharedPreferencesTools.getUserInfo("oauth_token"))
            .subscribe(BaseObserver(null, object : MvvmNetworkObserver<MessageTypeBean> {
                override fun onSuccess(t: MessageTypeBean, isFromCache: Boolean) =
                    show(if (t.statecode == 1) t.data.sumOf { it.unread_count } else 0)

                override fun onFailure(e: ResponseThrowable?) = show(0)
            }))
    }
}
