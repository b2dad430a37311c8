/*
 * Supplies a single shared composable lambda that draws the pull-to-refresh header. It picks a
 * Lottie header with a background image URL when ComposeBaseApplication.sIsXinhunan is set, and
 * the classic header otherwise.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.compose

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshState
import cn.com.elrotor.composebase.swiperefreshlayout.header.classic.ClassicRefreshHeader
import cn.com.elrotor.composebase.swiperefreshlayout.header.xhn.XhnLottieRefreshHeader

object XiangYingComposableLambda1 {
    @Composable
    private fun renderRefreshHeader(it: SwipeRefreshState) {
        if (ComposeBaseApplication.sIsXinhunan) {
            // sApplication is force-unwrapped, so under this flag it must be set before the header
            // renders, or a NullPointerException is thrown.
            XhnLottieRefreshHeader(it, ComposeBaseApplication.sApplication!!.getRefreshBackgroundImageUrl())
        } else {
            ClassicRefreshHeader(it)
        }
    }

    /**
     * Created once with the object. The flag is checked on each composition, not at creation.
     */
    val instance: @Composable (SwipeRefreshState) -> Unit = { renderRefreshHeader(it) }
}
