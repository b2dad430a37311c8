package cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks.loginchecker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService

class LoginCheckerPopupComposable :DialogPopupTask(){
    @Composable
    override fun DialogPopupTask(
        splashActivityLifecycle: State<Lifecycle.Event?>,//闪屏页生命周期,
        isForeground: State<Boolean>
    ) {
        // Runs directly in composition, so checkLogin repeats whenever this task recomposes; it
        // uses the current Context and ignores both states. Without a login module nothing is checked.
        VocServiceLoader.load(ILoginService::class.java)?.checkLogin(LocalContext.current)
    }
}
