/*
 * Forwards the splash view model to SchemePushShortcutScreen by named argument, unchanged; the
 * object keeps no state, so all behavior lives in that screen.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.splashactivity.SplashViewModel

/**
 * description : 通过Scheme、PUSH或者快捷方式进入时显示的页面
 */
object SchemePushShortcutSingleton {

    @Composable
    fun renderSchemePushShortcut(viewModel: SplashViewModel) {
        SchemePushShortcutScreen(viewModel = viewModel)
    }

}
