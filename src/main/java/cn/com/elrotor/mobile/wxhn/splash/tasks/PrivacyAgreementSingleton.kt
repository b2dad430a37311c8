package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.splashactivity.SplashViewModel

/**
 * description : 隐私协议页
 */
object PrivacyAgreementSingleton {

    /**
     * Forwards the splash view model to PrivacyAgreementComposable; holds no state itself.
     */
    @Composable
    fun renderPrivacyAgreement(viewModel: SplashViewModel) {
        PrivacyAgreementComposable(viewModel)
    }

}
