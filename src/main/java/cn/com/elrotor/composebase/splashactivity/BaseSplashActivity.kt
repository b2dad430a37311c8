package cn.com.elrotor.composebase.splashactivity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.splashactivity.rxbusevent.NewSplashActivityEvent

/**
 * The launcher activity's base: its content is the current splash task over the main page.
 */
abstract class BaseSplashActivity : AppCompatActivity() {
    var viewModel: SplashViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model: SplashViewModel by viewModels()
        viewModel = model
        RxBus.getDefault().post(NewSplashActivityEvent())
        setContent {
            model.executeCurrentTask()
            splashActivityDecorViewChangeSkin()
        }
    }

    /** Applies the skin's saturation to the window (grey mode on memorial days). */
    @Composable
    open fun splashActivityDecorViewChangeSkin() {
    }

    /** The saturation that the current skin asks for: 1 is full colour, 0 is grey. */
    open fun splashActivityDecorViewChangeSkinSaturation(): Float = 1f
}
