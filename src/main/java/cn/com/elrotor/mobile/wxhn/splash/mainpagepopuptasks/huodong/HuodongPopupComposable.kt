package cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks.huodong

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService

class HuodongPopupComposable :DialogPopupTask(){
    @Composable
    override fun DialogPopupTask(
        splashActivityLifecycle: State<Lifecycle.Event?>,//闪屏页生命周期,
        isForeground: State<Boolean>
    ) {
        // Called directly in the composable body, so it repeats on each recomposition; neither
        // lifecycle state nor isForeground is checked here. Without a news module nothing shows.
        VocServiceLoader.load(INewsService::class.java)?.showHuodongPopWindow(LocalContext.current)
    }
}
