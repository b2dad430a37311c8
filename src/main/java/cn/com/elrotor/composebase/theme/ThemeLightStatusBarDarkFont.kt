package cn.com.elrotor.composebase.theme

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * [ThemeWrapper] for a screen on a light background: the status bar draws dark icons. The content
 * brings its own padding (the news lists pad for the bottom bar).
 */
@Composable
fun ThemeLightStatusBarDarkFontWithPadding(content: @Composable () -> Unit) {
    val view = LocalView.current
    val window = (view.context as? Activity)?.window
    if (window != null && !view.isInEditMode) {
        SideEffect { WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true }
    }
    ThemeWrapper(content)
}
