/*
 * Turns a Lifecycle's events into Compose State, so a composable that reads the value recomposes
 * on each lifecycle event.
 */
package cn.com.elrotor.composebase.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// region 监听Activity/Fragment的生命周期变化

@Composable
fun Lifecycle.observeAsSate(): State<Lifecycle.Event> {
    // Holds ON_ANY until the first real event arrives, and remember keeps it across
    // recompositions.
    val state = remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    // Keyed on this Lifecycle, so a different lifecycle removes the old observer and attaches a
    // new one. Leaving composition also removes the observer.
    DisposableEffect(this) {
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                state.value = event
            }
        }
        addObserver(observer)
        onDispose { removeObserver(observer) }
    }
    return state
}

// endregion
