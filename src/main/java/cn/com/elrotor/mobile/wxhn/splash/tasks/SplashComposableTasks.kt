package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.com.elrotor.composebase.splashactivity.ISplashComposableTask
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import com.google.auto.service.AutoService

/**
 * The splash steps, in the order SplashViewModel runs them: the signing-certificate check, the
 * privacy agreement, the guide, the welcome ad, the permission request and the link that the
 * app was started with.
 */
@AutoService(ISplashComposableTask::class)
class AppSignatureVerificationTask : ISplashComposableTask {
    override val index = 0

    @Composable
    override fun Content(isHotLaunch: Boolean) {
        AppSignatureVerificationSingleton.renderAppSignatureVerification(viewModel<SplashViewModel>())
    }
}

@AutoService(ISplashComposableTask::class)
class PrivacyAgreementTask : ISplashComposableTask {
    override val index = 1

    @Composable
    override fun Content(isHotLaunch: Boolean) {
        PrivacyAgreementSingleton.renderPrivacyAgreement(viewModel<SplashViewModel>())
    }
}

@AutoService(ISplashComposableTask::class)
class GuideTask : ISplashComposableTask {
    override val index = 2

    @Composable
    override fun Content(isHotLaunch: Boolean) {
        GuideSingleton.renderGuide(viewModel<SplashViewModel>())
    }
}

@AutoService(ISplashComposableTask::class)
class AdTask : ISplashComposableTask {
    override val index = 3

    @Composable
    override fun Content(isHotLaunch: Boolean) {
        AdComposableSingleton.renderAd(viewModel<SplashViewModel>())
    }
}

@AutoService(ISplashComposableTask::class)
class PermissionTask : ISplashComposableTask {
    override val index = 4

    @Composable
    override fun Content(isHotLaunch: Boolean) {
        PermissionSingleton.renderPermission(viewModel<SplashViewModel>())
    }
}

@AutoService(ISplashComposableTask::class)
class SchemePushShortcutTask : ISplashComposableTask {
    override val index = 5

    @Composable
    override fun Content(isHotLaunch: Boolean) {
        SchemePushShortcutSingleton.renderSchemePushShortcut(viewModel<SplashViewModel>())
    }
}
