/*
 * Popup task that calls TuiGuangManager.showPopup on every composition, ignoring both the splash
 * lifecycle and foreground states; it needs no Context.
 */
package cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks.tuiguang

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.mobile.common.tuiguang.TuiGuangManager

class TuiguangPopupComposable :DialogPopupTask(){
    @Composable
    override fun DialogPopupTask(
        splashActivityLifecycle: State<Lifecycle.Event?>,//闪屏页生命周期,
        isForeground: State<Boolean>
    ) {
         // Repeats whenever this task recomposes.
         TuiGuangManager.showPopup()
    }
}
