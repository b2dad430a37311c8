package cn.com.elrotor.composebase.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The Material theme around an Activity's whole Compose content (AdActivity, the settings page).
 */
@Composable
fun VocTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
