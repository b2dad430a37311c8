package cn.com.elrotor.composebase.swiperefreshlayout

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue

/** What a refresh header shows. */
enum class RefreshHeaderState {
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    ShowRefreshResult,
}

/**
 * State of a SwipeRefreshLayout. Offsets are in pixels: indicatorOffset is how far the header
 * and the content are pulled down, triggerOffset the pull that starts a refresh on release,
 * refreshingOffset() the number of new items of the last refresh (shown by some headers).
 */
@Stable
class SwipeRefreshState(
    isRefreshing: Boolean,
    triggerOffset: Float,
    var refreshingOffset: () -> Int,
) {
    private val animatedOffset = Animatable(0f)
    private val mutatorMutex = MutatorMutex()

    private var refreshingState by mutableStateOf(isRefreshing)
    var isRefreshing: Boolean
        get() = refreshingState
        set(value) {
            if (value && !refreshingState) refreshHeaderState = RefreshHeaderState.Refreshing
            refreshingState = value
        }

    var isSwipeInProgress by mutableStateOf(false)
        internal set

    var triggerOffset by mutableStateOf(triggerOffset)
        internal set

    var refreshHeaderState by mutableStateOf(
        if (isRefreshing) RefreshHeaderState.Refreshing else RefreshHeaderState.PullDownToRefresh
    )

    val indicatorOffset: Float get() = animatedOffset.value

    suspend fun animateOffsetTo(offset: Float) {
        mutatorMutex.mutate {
            animatedOffset.animateTo(offset)
            if (offset == 0f && !isRefreshing) refreshHeaderState = RefreshHeaderState.PullDownToRefresh
        }
    }

    /** Moves the header by [delta] while the user drags. */
    internal suspend fun dispatchScrollDelta(delta: Float) {
        mutatorMutex.mutate(MutatePriority.UserInput) {
            animatedOffset.snapTo((animatedOffset.value + delta).coerceAtLeast(0f))
            if (!isRefreshing) {
                refreshHeaderState = if (animatedOffset.value >= this.triggerOffset) RefreshHeaderState.ReleaseToRefresh
                else RefreshHeaderState.PullDownToRefresh
            }
        }
    }
}

@Composable
fun rememberSwipeRefreshState(
    isRefreshing: Boolean,
    refreshingOffsetPx: Float,
    triggerOffset: Float,
    refreshingOffset: () -> Int,
): SwipeRefreshState = remember { SwipeRefreshState(isRefreshing, triggerOffset, refreshingOffset) }.apply {
    this.isRefreshing = isRefreshing
    this.triggerOffset = maxOf(triggerOffset, refreshingOffsetPx)
    this.refreshingOffset = refreshingOffset
}

/**
 * Pulls the header down when the content is at its top and dragged further down, pushes it back
 * when dragged up, and on release starts a refresh (pull past triggerOffset, header rests at
 * offset) or lets the header go back.
 */
internal class SwipeRefreshNestedScrollConnection(
    private val state: SwipeRefreshState,
    private val coroutineScope: CoroutineScope,
    private val onRefresh: () -> Unit,
) : NestedScrollConnection {
    var enabled: Boolean = false
    var offset: Float = 0f

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset = when {
        !enabled || state.isRefreshing -> Offset.Zero
        source == NestedScrollSource.UserInput && available.y < 0 && state.indicatorOffset > 0 -> onScroll(available)
        else -> Offset.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset = when {
        !enabled || state.isRefreshing -> Offset.Zero
        source == NestedScrollSource.UserInput && available.y > 0 -> onScroll(available)
        else -> Offset.Zero
    }

    private fun onScroll(available: Offset): Offset {
        state.isSwipeInProgress = true
        // The header follows the finger at half speed.
        val newOffset = (available.y * DRAG_MULTIPLIER + state.indicatorOffset).coerceAtLeast(0f)
        val dragConsumed = newOffset - state.indicatorOffset
        return if (dragConsumed.absoluteValue >= 0.5f) {
            coroutineScope.launch { state.dispatchScrollDelta(dragConsumed) }
            Offset(0f, dragConsumed / DRAG_MULTIPLIER)
        } else {
            Offset.Zero
        }
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        if (state.isSwipeInProgress && !state.isRefreshing) {
            if (state.indicatorOffset >= state.triggerOffset) {
                onRefresh()
                coroutineScope.launch { state.animateOffsetTo(offset) }
            } else {
                coroutineScope.launch { state.animateOffsetTo(0f) }
            }
        }
        state.isSwipeInProgress = false
        return Velocity.Zero
    }

    private companion object {
        const val DRAG_MULTIPLIER = 0.5f
    }
}
