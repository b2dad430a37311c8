/*
 * Reacts to the Umeng SDK share lifecycle for one shared url. onStart shows a progress toast. The
 * other callbacks show a result toast and post a ShareResultEvent on RxBus: 1 for success, 2 for
 * cancel, -1 for error. On success it also tries to award points through takeActionForPoints. When
 * BaseApplication.sIsXinhunan is set and the url is non-empty, it reports the url to the server.
 */
package com.elrotor.xhn.social_sdk_library

import android.text.TextUtils
import android.widget.Toast

import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo
import cn.com.elrotor.mobile.common.rxbusevent.ShareResultEvent
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.elrotor.xhn.social_sdk_library.api.XhnRmtApiInterface

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * mUrl is used both in the points de-duplication key and in the share report.
 */
class ShareCallback constructor(private val mUrl: String) : UMShareListener {

    override fun onCancel(share_media: SHARE_MEDIA) {
        MyToast.show("取消分享")
        RxBus.getDefault().post(
                ShareResultEvent(
                        2
                )
        )
    }

    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
        MyToast.show("分享失败")
        RxBus.getDefault().post(
                ShareResultEvent(
                        -1
                )
        )
    }

    override fun onResult(share_media: SHARE_MEDIA) {
        MyToast.show("分享成功")
        val sharePlatform = share_media.getName()
        val shareUrl = mUrl
        // Points are attempted before the success event is posted.
        takeActionForPoints(share_media, shareUrl)
        RxBus.getDefault().post(
                ShareResultEvent(
                        1
                )
        )

        // 分享成功后上报分享的链接
        if (!TextUtils.isEmpty(mUrl) && BaseApplication.sIsXinhunan) {
            // The report runs in GlobalScope, so it is not cancelled with any screen and does not
            // block the callback.
            GlobalScope.launch {
                val response = XhnRmtApi.instance.createService(
                        XhnRmtApiInterface::class.java
                ).reportShare(BaseApplication.sAppId, mUrl);
                when (response) {
                    is NetworkResponse.ApiError -> response.body.toString()
                    is NetworkResponse.NetworkError -> response.error.toString()
                    is NetworkResponse.Success<*> -> response.body.toString()
                    is NetworkResponse.UnknownError -> response.error.toString()
                }
            }
        }
    }

    override fun onStart(share_media: SHARE_MEDIA) {
        MyToast.show(ForegroundManager.getInstance().topActivity, "分享中...", Toast.LENGTH_SHORT)
    }

    companion object{
        const val SHARE_POINTS_KEY = "share_points"
        /**
         * Awards points at most once per user, url and platform. The key joins the stored mobile
         * value, the url and the platform name; mobile "m", url "u" and name "n" give "m_u_n". It
         * goes on only if points are enabled, the RULE_ID_COMMENT rule exists, the user is logged
         * in and the key's flag is still false.
         */
        fun takeActionForPoints(share_media: SHARE_MEDIA, url: String) {
            val key = SharedPreferencesTools.getUserInfo("mobile") + "_" + url + "_" + share_media.getName()
            if (AppInfoManager.isPointsEnabled() && AppPointsInfo.hasRule(AppPointsInfo.RULE_ID_COMMENT) && SharedPreferencesTools.isLogin()
                    && !SharedPreferencesTools.getCommonDataBoolean(key, false)) {
                // A zero-second timer subscribed on io and observed on main delivers onSuccess to
                // TakeActionForPointsObserver on the main thread.
                Single.timer(0L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(TakeActionForPointsObserver(key))
            }
        }

    }
}
