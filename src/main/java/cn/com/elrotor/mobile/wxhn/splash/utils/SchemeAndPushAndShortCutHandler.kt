package cn.com.elrotor.mobile.wxhn.splash.utils

import android.app.Activity
import android.content.Intent
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil

/**
 * Opens what the launcher was started for: a link in the intent's data (from a scheme link or a
 * home-screen shortcut). The link is taken off the intent, so it opens once.
 */
object SchemeAndPushAndShortCutHandler {

    /** Returns true when the intent carried a link that was opened. */
    fun handleIntent(activity: Activity, intent: Intent, viewModel: SplashViewModel): Boolean {
        val uri = intent.data ?: return false
        intent.data = null
        return SchemeUtil.handleScheme(activity, uri)
    }
}
