package cn.com.elrotor.composebase.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import cn.com.elrotor.composebase.R

/**
 * The app's Material theme around a screen's content: light colours with the app's theme colour
 * as primary, so Material widgets (buttons, tabs, progress) inside take the app's colour.
 */
@Composable
fun ThemeWrapper(content: @Composable () -> Unit) {
    val primary = colorResource(R.color.theme_primary_color)
    MaterialTheme(colors = lightColors(primary = primary, primaryVariant = primary, secondary = primary), content = content)
}
