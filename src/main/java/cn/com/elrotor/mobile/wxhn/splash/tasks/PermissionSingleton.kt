/*
 * Forwards the splash view model to PermissionScreen unchanged; the object keeps no state, so all
 * behavior lives there.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.splashactivity.SplashViewModel

/**
 * description : 权限申请单例
 */
object PermissionSingleton {

    @Composable
    fun renderPermission(viewModel: SplashViewModel) {
        PermissionScreen(viewModel)
    }

}
