/*
 * Tracks whether the logged-in user has signed in today, held as Compose state so UI that reads
 * todaySignState recomposes when it changes. load fetches the sign status only when app info is
 * ready and the user is logged in, and onSuccess and onFailure set the state and post
 * TodaySignUpdateEvent. Each LoginEvent calls refresh. A login event (isLogin true) also asks for
 * points under the login rule, if AppPointsInfo has that rule. A statecode of 20001 clears the
 * stored user info, posts UpdateInfoEvent and LoginEvent(false), and shows the login-expired
 * toast.
 */
package cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign

import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.api.UserGrowApiInterface
import cn.com.elrotor.mobile.common.api.beans.TodaySignResponseData
import cn.com.elrotor.mobile.common.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.PointsApiUtil
import cn.com.elrotor.mobile.common.router.loginutil.UpdateInfoEvent
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi

/**
 * 今日签到状态
 */
object TodaySign : MvvmBaseModel<TodaySignResponseData, TodaySignResponseData>() {

    init {
        // Registration happens on first access, so LoginEvents posted before then are not seen
        // here.
        RxBus.getDefault().register(this)
    }

    /**
     * Starts as false, and falls back to false whenever the response has no data or the request
     * fails.
     */
    var todaySignState: MutableState<Boolean> = mutableStateOf(false)


    @Subscribe
    fun onLoginEvent(event: LoginEvent) {
        refresh()
        // Points are requested only on login, never on logout, and only when the configured rules
        // contain the login rule.
        if (event.isLogin) {
            val pointsInfo = AppPointsInfo
            val ruleIdLogin = AppPointsInfo.ruleIdLogin
            if( pointsInfo.hasRule(ruleIdLogin)){
                PointsApiUtil.requestPoints(ruleIdLogin)
            }
        }
    }


    override fun onSuccess(t: TodaySignResponseData, isFromCache: Boolean) {
        val data = t.data
        // A response whose data is missing counts as not signed today.
        todaySignState.value = if (data != null) {
            data.isTodaySigned
        } else {
            false
        }

        val code = t.statecode
        if (code == 20001) {
            //用户信息已过期，请重新登录
            SharedPreferencesTools.clearUserInfo(BaseApplication.INSTANCE)
            //用户登出，通知其它模块刷新界面
            RxBus.getDefault().post(UpdateInfoEvent(true))
            Toast.makeText(
                BaseApplication.INSTANCE,
                R.string.login_expired,
                Toast.LENGTH_LONG
            ).show()
            // This object also receives the LoginEvent(false) it posts here: onLoginEvent calls
            // refresh and skips the points request because isLogin is false.
            RxBus.getDefault().post(LoginEvent(false))
        }

        //发送事件通知UI刷新
        RxBus.getDefault().post(TodaySignUpdateEvent())
    }

    override fun onFailure(e: ResponseThrowable) {
        e.printStackTrace()
        // 错误信息不允许为空
        e.message!!
        // On failure the state reads as not signed, so the UI cannot show a stale signed state.
        todaySignState.value = false
        //发送事件通知UI刷新
        RxBus.getDefault().post(TodaySignUpdateEvent())
    }

    override suspend fun load() {
        val appInfoIsReady = AppInfoManager.isReady()
        // When either check fails, nothing is requested and todaySignState keeps its last value.
        if (appInfoIsReady && SharedPreferencesTools.isLogin()) {
            val ugai = TuiGuangApi.createService(
                UserGrowApiInterface::class.java
            )
            ugai.getTodaySign("v2", SharedPreferencesTools.getUserInfo("oauth_token"), BaseApplication.INSTANCE!!.resources.getString(R.string.appid))
                .subscribe(BaseObserver(null, this as MvvmNetworkObserver<Any?>))
        }
    }

}
