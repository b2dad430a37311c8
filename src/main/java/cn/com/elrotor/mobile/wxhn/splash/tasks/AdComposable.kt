/*
 * Splash step that shows welcome ads, then hands control to the next splash task. A remembered
 * showad flag, passed to WelcomeViewComposable, decides on each recomposition whether the ads
 * still show or the step finishes. Finishing calls SharedPreferencesTools.setIsFirst, asks the
 * view model for the next task and releases the ad video player.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.wxhn.ad.view.WelcomeViewComposable
import cn.com.elrotor.mobile.wxhn.ad.view.loadWelcomeAds
import com.evnedor.wxhn.newslist.home.views.ad.AdVideoPlayer

@ExperimentalFoundationApi
@Composable
fun AdComposable(viewModel: SplashViewModel) {
    BaseApplication.INSTANCE!!.pringTime("AdComposable start")
    // Remembered across recompositions; any nonzero value ends the ad branch.
    val showad = remember { mutableStateOf(0)}
    val ads =loadWelcomeAds()
    // show the welcome ads while showad is 0, otherwise continue with the next splash step
    if (showad.value == 0 && !ForegroundManager.getInstance().isHotLaunch() && !ForegroundManager.getInstance().isAdSkipped() && ads.size > 0) {
        WelcomeViewComposable(ads,showad)
    } else {
        SharedPreferencesTools.setIsFirst()
        BaseApplication.INSTANCE!!.pringTime("AdComposable end")
        viewModel.findNextTask()
        AdVideoPlayer.getInstance().releaseVideo()
    }
}
