package cn.com.elrotor.composebase.splashactivity

import androidx.compose.runtime.Composable

/**
 * One step of the splash sequence, registered for ServiceLoader. SplashViewModel runs the tasks
 * with index < 100 in index order; a step calls SplashViewModel.findNextTask() when it is done.
 */
interface ISplashComposableTask {
    val index: Int

    fun shouldSkip(): Boolean = false

    @Composable
    fun Content(isHotLaunch: Boolean)
}
