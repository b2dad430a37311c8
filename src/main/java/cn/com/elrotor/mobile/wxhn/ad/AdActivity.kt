/*
 * Shows the launch ad screen by rendering WelcomeComposable inside VocTheme and handing it the
 * activity's adState. The activity closes itself once adState becomes 1. When the screen is
 * destroyed, it calls SharedPreferencesTools.setIsFirst() and resets the shared AdVideoPlayer
 * instance.
 */
package cn.com.elrotor.mobile.wxhn.ad

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.theme.VocTheme
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.wxhn.ad.view.WelcomeComposable
import com.evnedor.wxhn.newslist.home.views.ad.AdVideoPlayer

/**
 * 启动广告页，adState 变为 1 时关闭页面
 */
class AdActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersedStatusbarUtils.initAfterSetContentView(this, true)
        setContent {
            VocTheme {
                WelcomeComposable(adState)
            }
            // The effect is keyed on the current value, so it runs again on each change. Only the
            // value 1 finishes the activity.
            LaunchedEffect(adState.value) {
                if (adState.value == 1) {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SharedPreferencesTools.setIsFirst()
        // The player comes from getInstance(), so it is shared beyond this screen and is reset
        // here as the screen goes away.
        AdVideoPlayer.getInstance().reset()
    }
    /**
     * Starts at 0. WelcomeComposable receives this same MutableState object, so it can change the
     * value the effect above watches.
     */
    val adState: MutableState<Int> = mutableStateOf(0)
}
