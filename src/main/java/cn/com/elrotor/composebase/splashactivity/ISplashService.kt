package cn.com.elrotor.composebase.splashactivity

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask

/**
 * The splash module's service, found through VocServiceLoader: the main page's popups, how a
 * bottom tab's icon and label look, and where a tapped push message leads.
 */
interface ISplashService {
    /** The popups that the main page shows once the splash steps are done. */
    fun getDialogPopupTasks(): List<DialogPopupTask>

    /**
     * A bottom tab's icon: the focused or the normal image, or, when focusedIcon is -1, the
     * Lottie animation lottieFile from the assets while it is selected.
     */
    fun bottomIconContent(
        isSelected: MutableState<Boolean>,
        title: String,
        focusedIcon: Int,
        normalIcon: Int,
        lottieFile: String?
    ): @Composable () -> Unit

    /** A bottom tab's label. */
    fun bottomLabelContent(isSelected: MutableState<Boolean>, title: String): @Composable () -> Unit

    /**
     * Opens the target of a tapped push message: body is the message's "extra" JSON, title its
     * title (either may be null when the message could not be read).
     */
    fun jumpFromPush(activity: Activity, body: String?, title: String?)
}
