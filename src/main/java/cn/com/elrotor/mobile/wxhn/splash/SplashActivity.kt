/*
 * Hosts the app's splash and main screen on top of BaseSplashActivity. It listens on RxBus for
 * SchemeEvent and passes each URI through onNewIntent. New intents reach
 * SchemeAndPushAndShortCutHandler only after the privacy agreement is accepted. RxBus registration
 * lasts from onCreate to onDestroy. A back press goes first to VideoPlayer, then
 * double-press-to-background applies on the first tab. The activity also applies a Compose-driven
 * saturation to the window and forwards activity results to UMShareAPI.
 */
package cn.com.elrotor.mobile.wxhn.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.splashactivity.BaseSplashActivity
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.getMainPageBackState
import cn.com.elrotor.composebase.utils.SaturationUtil
import cn.com.elrotor.loginutil.R
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.video.VideoPlayer
import cn.com.elrotor.mobile.wxhn.scheme.SchemeEvent
import cn.com.elrotor.mobile.wxhn.splash.utils.SchemeAndPushAndShortCutHandler
import com.umeng.socialize.UMShareAPI

class SplashActivity : BaseSplashActivity() {
    /**
     * 后退间隔时间
     */
    private var lastBackPressTime: Long = 0L

    @Composable
    override fun splashActivityDecorViewChangeSkin() {
        val saturation = remember {
            // derivedStateOf recomputes only when state read inside the saturation function
            // changes, and the LaunchedEffect key reruns setSaturation only when the value
            // differs.
            derivedStateOf { splashActivityDecorViewChangeSkinSaturation() }
        }
        LaunchedEffect(saturation.value) {
            SaturationUtil.setSaturation(window.decorView, saturation.value)
        }
    }

    @Subscribe
    fun onSchemeEvent(event: SchemeEvent) {
        val intent = Intent()
        intent.data = Uri.parse(event.uri)
        // Reusing onNewIntent sends bus events through the same privacy check and handler as
        // system intents.
        onNewIntent(intent)
    }

    //启动Activity 接受onActionResult回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //友盟回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if (VideoPlayer.getInstance().handleBackPressed()) {
            return
        }
        // 如果当前处于首页，则双击退出应用
        if (viewModel?.isOnFirstTab() != true || getMainPageBackState().value) {
            super.onBackPressed();
        } else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            MyToast.show(
                BaseApplication.INSTANCE,
                "再按一次退出" + getString(R.string.application_name)
            )
            lastBackPressTime = System.currentTimeMillis()
        } else {
            moveTaskToBack(true);// 间隔少于2秒则移到后台
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //调用初始化注册方法
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        RxBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onNewIntent(incomingIntent: Intent) {
        super.onNewIntent(incomingIntent)
        // The !! throws if the application instance is not set yet.
        if (BaseApplication.INSTANCE!!.isPrivacyAgreementAgreed()) {
            if (incomingIntent != null && viewModel != null) {
                SchemeAndPushAndShortCutHandler.handleIntent(this, incomingIntent, viewModel!!)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super discards all saved view and fragment state, so a recreated activity
        // starts fresh.
        outState.clear()
    }
}
