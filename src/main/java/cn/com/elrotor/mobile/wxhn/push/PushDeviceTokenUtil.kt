package cn.com.elrotor.mobile.wxhn.push

import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.UPushStateEvent

/**
 * The push device token of this install, handled only after the user agreed to the privacy
 * policy.
 */
object PushDeviceTokenUtil {
    /**
     * Hands the token stored by an earlier registration to the RxBus listeners, so they have it
     * before (or without) this run's registration answering.
     */
    fun init() {
        val token = SharedPreferencesTools.getPushDeviceToken()
        if (token.isNotEmpty()) {
            RxBus.getDefault().post(UPushStateEvent(token))
        }
    }
}
