/*
 * Holds the pull-to-refresh header for the newspaper broadcast list. When
 * BaseApplication.sIsXinhunan is true it draws the Lottie header with
 * AppConfigInstance.refreshBgState, otherwise the classic header.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.newspaper

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshState
import cn.com.elrotor.composebase.swiperefreshlayout.header.classic.ClassicRefreshHeader
import cn.com.elrotor.composebase.swiperefreshlayout.header.xhn.XhnLottieRefreshHeader
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance

/**
 * 刷新头：新湖南使用Lottie刷新头，其他使用经典刷新头
 */
internal object NewsPaperBroadcastRefreshHeaderLambda {
    /**
     * Stored once in the object, so every caller gets the same lambda instance, and the flag is
     * read each time it composes.
     */
    val drawRefreshHeader: @Composable (SwipeRefreshState) -> Unit = {
        if (BaseApplication.sIsXinhunan) {
            XhnLottieRefreshHeader(it, AppConfigInstance.refreshBgState)
        } else {
            ClassicRefreshHeader(it)
        }
    }
}
