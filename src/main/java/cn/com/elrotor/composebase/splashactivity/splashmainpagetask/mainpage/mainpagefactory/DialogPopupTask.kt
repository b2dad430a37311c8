package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle

/**
 * A popup that the main page shows over its tabs once the splash steps are done (activity,
 * promotion, login check, notification prompt, update).
 */
abstract class DialogPopupTask {
    /**
     * @param splashActivityLifecycle the splash activity's lifecycle
     * @param isForeground whether the app is in the foreground
     */
    @Composable
    abstract fun DialogPopupTask(splashActivityLifecycle: State<Lifecycle.Event?>, isForeground: State<Boolean>)
}
