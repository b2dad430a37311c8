package cn.com.elrotor.mobile.wxhn.splash.tasks

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.mobile.wxhn.splash.utils.SchemeAndPushAndShortCutHandler

/**
 * The last splash step: opens the link that the app was started with, if any, over the main page.
 */
@Composable
fun SchemePushShortcutScreen(viewModel: SplashViewModel) {
    val activity = LocalContext.current as Activity
    LaunchedEffect(Unit) {
        SchemeAndPushAndShortCutHandler.handleIntent(activity, activity.intent, viewModel)
    }
    viewModel.findNextTask()
}
