package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.splashactivity.SplashViewModel

/**
 * description : 广告页面Compose单例
 */
object AdComposableSingleton {
    /**
     * Passes the splash view model straight through to AdComposable unchanged.
     */
    @Composable
    fun renderAd(viewModel: SplashViewModel) {
        AdComposable(viewModel = viewModel)
    }
}
