/*
 * Forwards the splash view model to AppGuideComposableSection unchanged; the object holds no state
 * of its own.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.splashactivity.SplashViewModel

/**
 * description : 引导页单例
 */
object GuideSingleton {
    @Composable
    fun renderGuide(viewModel: SplashViewModel) {
        AppGuideComposableSection(viewModel)
    }
}
