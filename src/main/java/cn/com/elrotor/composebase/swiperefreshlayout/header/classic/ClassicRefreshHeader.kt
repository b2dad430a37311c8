/*
 * Draws the classic pull-to-refresh header: a ProgressDrawable wheel painted into a Compose
 * Canvas, beside a status line picked from the SwipeRefreshState's header state. A
 * Drawable.Callback turns each drawable invalidation into a bump of a remembered frame counter,
 * and the Canvas reads that counter so Compose repaints it. The wheel is started only while the
 * header state is Refreshing.
 */
package cn.com.elrotor.composebase.swiperefreshlayout.header.classic

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.res.stringResource
import cn.com.elrotor.composebase.R
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.swiperefreshlayout.RefreshHeaderState
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshState

/**
 * The plain pull-to-refresh header: a spoke wheel (ProgressDrawable, turning while refreshing)
 * and a line saying what pulling, releasing or the refresh does.
 */
@Composable
fun ClassicRefreshHeader(state: SwipeRefreshState) {
    // Each animation step of the drawable bumps this, which redraws the Canvas.
    val frame = remember { mutableIntStateOf(0) }
    val callback = remember {
        object : Drawable.Callback {
            override fun invalidateDrawable(who: Drawable) {
                // Incrementing the counter invalidates the Canvas that reads it, so each drawable
                // invalidation repaints the wheel.
                frame.intValue++
            }

            /**
             * Scheduling requests are dropped, so only invalidateDrawable calls reach the frame
             * counter.
             */
            override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {}
            override fun unscheduleDrawable(who: Drawable, what: Runnable) {}
        }
    }
    // Remembered together with the callback, so the same drawable and its running state survive
    // recomposition.
    val drawable = remember { ProgressDrawable().apply { setColor(0xFF666666.toInt()); this.callback = callback } }
    val refreshing = state.refreshHeaderState == RefreshHeaderState.Refreshing
    // Keyed on refreshing, so the effect reruns only when the header enters or leaves Refreshing;
    // leaving composition also stops the drawable.
    DisposableEffect(refreshing) {
        if (refreshing) drawable.start() else drawable.stop()
        onDispose { drawable.stop() }
    }
    val text = when (state.refreshHeaderState) {
        RefreshHeaderState.PullDownToRefresh -> R.string.newslist_header_pull_down
        RefreshHeaderState.ReleaseToRefresh -> R.string.newslist_header_release
        RefreshHeaderState.Refreshing -> R.string.newslist_header_refreshing
        RefreshHeaderState.ShowRefreshResult -> R.string.newslist_header_finish
    }
    Row(
        modifier = Modifier.fillMaxWidth().height(dimenDp(50)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Canvas(Modifier.size(dimenDp(18))) {
            // Reading the counter here subscribes the draw block to it, so each bump redraws the
            // Canvas without recomposing the Row.
            frame.intValue
            drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
            drawIntoCanvas { drawable.draw(it.nativeCanvas) }
        }
        Spacer(Modifier.width(dimenDp(8)))
        Text(stringResource(text), color = Color(0xFF666666), fontSize = dimenSp(13))
    }
}
