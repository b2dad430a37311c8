/*
 * Popup task that shows NotificationTipsDialog only while isForeground is true; the splash
 * lifecycle state is ignored.
 */
package cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks.notificationdialog

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.mobile.common.utils.NotificationTipsDialog

class NotificationPromptDialogComposable:DialogPopupTask() {
    @Composable
    override fun DialogPopupTask(
        splashActivityLifecycle: State<Lifecycle.Event?>,//闪屏页生命周期,
        isForeground: State<Boolean>
    ) {
        // Reading the state here means a later change to true recomposes and shows it.
        if (isForeground.value){
            // The composition's Context must be an Activity, or this cast throws.
            NotificationTipsDialog.show(LocalContext.current as Activity)
        }
    }
}
