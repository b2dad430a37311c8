package cn.com.elrotor.composebase.splashactivity.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay

/**
 * Shows [content] only after [delayMillis], so that the frame which switches to it (e.g. from the
 * loading view to a long list) stays light.
 */
@Composable
fun DelayComposable(delayMillis: Long = 50, content: @Composable () -> Unit) {
    val shown = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        delay(delayMillis)
        shown.value = true
    }
    if (shown.value) content()
}
