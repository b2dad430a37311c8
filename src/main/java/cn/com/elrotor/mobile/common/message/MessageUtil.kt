package cn.com.elrotor.mobile.common.message

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import cn.com.elrotor.mobile.xiangwen.api.MessageApiInterface

/** Sends the signed-in user's messages to the user-grow service's message API. */
object MessageUtil {
    /** Sends [content] (with picture [pic]) about news item [id] of column [columnId]; [isGov] for a government item. */
    @JvmStatic
    fun sendMessage(content: String?, pic: String?, id: String?, columnId: String?, isGov: Boolean) {
        TuiGuangApi.createService(MessageApiInterface::class.java).sendMessage(
            "v2", BaseApplication.sAppId, SharedPreferencesTools.getUserInfo("oauth_token"),
            content, pic, id, columnId, if (isGov) 1 else 0
        ).subscribe(BaseObserver(null, object : MvvmNetworkObserver<BaseBean> {
            override fun onSuccess(t: BaseBean, isFromCache: Boolean) {}
            override fun onFailure(e: ResponseThrowable) {}
        }))
    }
}
