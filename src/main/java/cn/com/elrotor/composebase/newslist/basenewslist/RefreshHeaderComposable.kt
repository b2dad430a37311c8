/*
 * Chooses the pull-to-refresh header for a SwipeRefreshState. When the app-wide
 * ComposeBaseApplication.sIsXinhunan flag is set, it shows a Lottie header over the application's
 * refresh background image; otherwise it shows the classic header.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshState
import cn.com.elrotor.composebase.swiperefreshlayout.header.classic.ClassicRefreshHeader
import cn.com.elrotor.composebase.swiperefreshlayout.header.xhn.XhnLottieRefreshHeader

object RefreshHeaderComposable {
    @Composable
    fun invokeRefreshHeader(state: SwipeRefreshState) {
        if (ComposeBaseApplication.sIsXinhunan){
            // sApplication must be set by this point, because the !! throws a NullPointerException
            // on null.
            XhnLottieRefreshHeader(state, ComposeBaseApplication.sApplication!!.getRefreshBackgroundImageUrl())
        }else{
            ClassicRefreshHeader(state)
        }
    }
}
