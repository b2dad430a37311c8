/*
 * Chooses the pull-to-refresh header for a swipe-refresh list. When BaseApplication.sIsXinhunan is
 * set it uses the Lottie header with the app-configured refresh background, and otherwise it uses
 * the classic header.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshState
import cn.com.elrotor.composebase.swiperefreshlayout.header.classic.ClassicRefreshHeader
import cn.com.elrotor.composebase.swiperefreshlayout.header.xhn.XhnLottieRefreshHeader
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance

internal object Hot24HourBroadcastComposableLambda1 {
    @Composable
    fun Content(state: SwipeRefreshState) = if (BaseApplication.sIsXinhunan) {
        XhnLottieRefreshHeader(state, AppConfigInstance.refreshBgState)
    } else {
        ClassicRefreshHeader(state)
    }

}
