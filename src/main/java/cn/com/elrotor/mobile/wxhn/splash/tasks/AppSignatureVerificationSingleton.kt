/*
 * Wraps showSignatureVerification and passes the splash view model through unchanged; the object
 * holds no state, so all behavior lives in that function.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.splashactivity.SplashViewModel

/**
 * description : 应用签名认证的单例
 */
object AppSignatureVerificationSingleton {

    @Composable
    fun renderAppSignatureVerification(viewModel: SplashViewModel) {
        showSignatureVerification(viewModel = viewModel)
    }

}
