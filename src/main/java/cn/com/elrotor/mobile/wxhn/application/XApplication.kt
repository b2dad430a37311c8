/*
 * Configures the application: it supplies fixed identifiers and reads the token, privacy consent
 * and device id through shared helpers. It also forwards events to Monitor, stops the shared video
 * player and clears Glide's memory cache on low memory. The welcome background has two forms, both
 * chosen by sIsXinhunan. One is a resource id for the view-based theme. The other is a Compose
 * overload that either layers images or shows a full-size network image view with that same
 * drawable.
 */
package cn.com.elrotor.mobile.wxhn.application

import android.util.Pair

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocDisposableAndroidView
import cn.com.elrotor.composebase.dimen.scaleHeight
import cn.com.elrotor.composebase.dimen.scaleWidth
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.composables.NetworkImageView
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.video.VideoPlayer
import cn.com.elrotor.mobile.wxhn.statistical.Monitor

import com.bumptech.glide.Glide

class XApplication : BaseApplication() {
    override fun getApplicationId(): String {
        return "cn.com.elrotor.xhncloud.xinyuanjiang"
    }

    override fun isBigScreen(): Boolean {
        return Tools.isBigScreen()
    }

    override fun isDebug(): Boolean {
        return false
    }

    override fun stopVideoPlayer() {
        //停止播放视频
        VideoPlayer.Companion.let { myStandardGSYVideoPlayer ->
            if (!myStandardGSYVideoPlayer.getInstance().isStopped()) {
                myStandardGSYVideoPlayer.getInstance().stop()
            }
        }
    }

    override fun getAppDeviceId():String = Tools.getDeviceId()

    override fun getThemeBackgroundDrawable(): Int {
        // Non-composable overload; the Compose overload's else branch calls it through
        // ComposeBaseApplication.sApplication to set the image view's background.
        return if (sIsXinhunan) cn.com.elrotor.loginutil.R.drawable.welcome_drawable else com.evnedor.wxhn.activity.R.drawable.welcome_xhncloud_drawable
    }

    @Composable
    override fun getThemeBackgroundDrawable(content: @Composable (() -> Unit)) {
        if(sIsXinhunan){
            // The three images are stacked in order, so each later one draws on top: a full-size
            // background, the centered mark, then the bottom-centered foreground. content() comes
            // last and sits above all of them.
            Box(Modifier
                .fillMaxSize()
                .fillMaxSize()
                .background(Color.White)) { //这里背景给个纯白色
                //底层背景
                BackgroundView(modifier = Modifier.matchParentSize(),
                    if(sIsXinhunan) cn.com.elrotor.loginutil.R.mipmap.default_welcome_background else cn.com.elrotor.loginutil.R.mipmap.welcome_defult)
                //标识
                BackgroundView(modifier =  Modifier.align(Alignment.Center),com.evnedor.wxhn.activity.R.mipmap.wel_word)
                //最前面覆上一层背景图
                BackgroundView(modifier =  Modifier.align(Alignment.BottomCenter),com.evnedor.wxhn.activity.R.mipmap.wel_fg)
                content()
            }
        } else {
            Box(Modifier.fillMaxSize()) {
                // The placeholder size for NetworkImageView is 320 by 480, passed through
                // scaleWidth and scaleHeight.
                val placeholderWidthDp = scaleWidth(320)
                val placeholderHeightDp = scaleHeight(480)
                // The factory runs once to create the view, while update runs on each
                // recomposition. The background is therefore set in update so that it is applied
                // again each time.
                VocDisposableAndroidView(factory = {
                    NetworkImageView(it, placeholderWidthDp, placeholderHeightDp)
                }, Modifier
                    .fillMaxSize(),
                    update = { imageView ->
                        //这段代码必须在update中才会在重组时生效！
                        imageView.setBackgroundResource(ComposeBaseApplication.sApplication!!.getThemeBackgroundDrawable())
                    }
                )
                content()
            }
        }
    }

    /**
     * Falls back to "9" when sAppId is null.
     */
    override fun getAppId():String = BaseApplication.sAppId ?: "9"

    override fun getUserOauthToken(): String = SharedPreferencesTools.getUserInfo("oauth_token")

    /**
     * Defaults to false, so consent counts as not given until the preference is written.
     */
    override fun isPrivacyAgreementAgreed(): Boolean = SharedPreferencesTools.getCommonDataBoolean("privacy_policy_pref_key_v2", false)

    override fun onEvent(key: String, vararg pairs: Pair<String, Any>) {
        // The vararg pairs are spread into Monitor.toEventParams, which builds the parameters sent
        // with the key.
        Monitor.getInstance().onEvent(key, Monitor.toEventParams(*pairs))
    }

    override fun getRefreshBackgroundImageUrl(): MutableState<String> = AppConfigInstance.refreshBgState

    override fun getImageDefaultPlaceHolderResourceId(): Int {
        return com.evnedor.wxhn.activity.R.drawable.svg_default
    }

    override fun onLowMemory() {
        // GLide缓存清理
        Glide.get(this).clearMemory()
        super.onLowMemory()
    }
}
