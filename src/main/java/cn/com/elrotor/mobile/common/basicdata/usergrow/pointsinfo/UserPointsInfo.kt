/*
 * Keeps the logged-in user's points record in one shared object, filled over the network and
 * announced on the RxBus. load asks for the points only when app info is ready and the user is
 * logged in. The answer arrives in onSuccess or onFailure, which set or clear pointData and post
 * PointsInfoUpdateEvent so listeners read it again. Each LoginEvent calls refresh, and a statecode
 * of 20001 clears the stored user info, posts UpdateInfoEvent and LoginEvent(false), and shows the
 * login-expired toast.
 */
package cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo

import android.widget.Toast
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.api.UserGrowApiInterface
import cn.com.elrotor.mobile.common.api.beans.PointsInfoResponseData
import cn.com.elrotor.mobile.common.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.router.loginutil.UpdateInfoEvent
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi

/**
 * 你的积分信息
 */
object UserPointsInfo : MvvmBaseModel<PointsInfoResponseData, PointsInfoResponseData>() {

    /**
     * Taken from each response's data field, so it can be null even after a successful call; it is
     * set to null on failure.
     */
    private var pointData: PointsInfoResponseData.Data? = null

    init {
        // Runs once, when the object is first touched; until then no LoginEvent reaches
        // onLoginEvent.
        RxBus.getDefault().register(this)
    }

    @JvmStatic
    fun getPointData(): PointsInfoResponseData.Data? {
        return pointData
    }


    @Subscribe
    fun onLoginEvent(event: LoginEvent) {
        refresh()
    }


    override fun onSuccess(t: PointsInfoResponseData, isFromCache: Boolean) {
        pointData = t.data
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
            // This LoginEvent(false) is also delivered to this object's own onLoginEvent, which
            // calls refresh again.
            RxBus.getDefault().post(LoginEvent(false))
        }
        // Posted after the expiry branch, so listeners hear of every successful response, expired
        // or not.
        RxBus.getDefault().post(PointsInfoUpdateEvent())
    }

    override fun onFailure(e: ResponseThrowable) {
        e.printStackTrace()
        // 错误信息不允许为空
        e.message!!
        // Clearing the data makes getValidPoints return -1 until a later call succeeds.
        pointData = null
        //发送事件通知UI刷新
        RxBus.getDefault().post(PointsInfoUpdateEvent())
    }

    override suspend fun load() {
        val appInfoIsReady = AppInfoManager.isReady()
        // When either check fails, no request is sent and no callback runs, so pointData keeps
        // whatever it held before.
        if (appInfoIsReady && SharedPreferencesTools.isLogin()) {
            val ugai = TuiGuangApi.createService(
                UserGrowApiInterface::class.java
            )
            ugai.getUserPoints("v2", SharedPreferencesTools.getUserInfo("oauth_token"), BaseApplication.INSTANCE!!.resources.getString(
                R.string.appid))
                .subscribe(BaseObserver(null, this as MvvmNetworkObserver<Any?>))
        }
    }

    /**
     * 最新积分，未获取到积分信息时返回 -1
     */
    fun getValidPoints(): Int {
        // Gives -1 while no data is held, for example before the first answer or after a failure.
        return pointData?.validPoints ?: -1
    }
}
