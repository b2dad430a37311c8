/*
 * Wraps a page in VocTheme and lays it out edge to edge. The window is told not to fit system
 * windows, so content would otherwise draw under the status bar. A spacer as tall as the
 * status-bar inset then sits above the content and pushes it back down. ProvideWindowInsets
 * supplies the inset values that statusBarsHeight reads.
 */
package cn.com.elrotor.composebase.composables

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import cn.com.elrotor.composebase.splashactivity.applyBaseSplashStyle
import cn.com.elrotor.composebase.theme.VocTheme
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.insets.statusBarsHeight

/**
 * 沉浸状态区域、及顶部导航自绘Composable
 */
@Composable
fun ImmersionComposable(content:@Composable () -> Unit) {
    VocTheme {
        // The composition must be hosted by an Activity, because the cast throws for any other
        // Context.
        val activity = LocalContext.current as Activity

        // 设置状态栏透明 沉浸状态栏
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        applyBaseSplashStyle(LocalContext.current as Activity, android.R.color.black,useDarkIcons = true)
        ProvideWindowInsets {
            Column {
                //处理刘海屏状态栏高度问题
                Spacer(modifier = Modifier.statusBarsHeight().fillMaxWidth())
                //真正的页面内容
                content()
            }
        }
    }
}
