/*
 * Lays out a pull-to-refresh container with a header slot and a content slot, both shifted down by
 * the state's indicator offset. The header's measured height sets the resting offset dpY and the
 * distance value, and both go to the state and to the nested-scroll connection that turns drags
 * into offset changes and calls onRefresh. An effect keyed on the refreshing and swiping flags
 * animates the offset back to dpY, or, once refreshing stops, to 0. When refreshingOffset() is
 * positive, that final move waits one second while a result is shown.
 */
package cn.com.elrotor.composebase.swiperefreshlayout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.compose.foundation.layout.offset
import cn.com.elrotor.composebase.ComposeBaseApplication
import androidx.compose.ui.platform.LocalDensity
import cn.com.elrotor.composebase.dimen.dimenDp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @param paddingTop 下拉刷新组件距离顶部的间距
 * @param refreshing 是否正在刷新
 * @param onRefresh 刷新回调
 * @param modifier
 * @param swipeEnabled 是否启用下拉，默认启用
 */
@Composable
fun SwipeRefreshLayout(
    paddingTop: Dp = 0.dp,
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    swipeEnabled: Boolean = true,
    offsetMultiplier: Float = 1f,
    triggerMultiplier: Float = 1.5f,
    refreshingOffset: () -> Int = { 0 },
    indicator: @Composable (SwipeRefreshState) -> Unit,
    content: @Composable () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Lets the remembered connection call the newest onRefresh without being rebuilt.
    val currentOnRefresh by rememberUpdatedState(newValue = onRefresh)
    val indicatorHeightState = remember {//下拉刷新的头部组件高度
        // Holds 1 until the first onGloballyPositioned reports the real height, and each change
        // recomposes and recomputes dpY and distanceFraction.
        mutableStateOf(1)
    }
    // Resting offset in px is header height times offsetMultiplier, minus dimenDp(33) in px when
    // sIsXinhunan is set; with height 120, multiplier 1 and the flag off it is 120f.
    val dpY = //新湖南版本需减去额外的高度
        (indicatorHeightState.indicatorOffset * offsetMultiplier - if (ComposeBaseApplication.sIsXinhunan) with(LocalDensity.current) {
            dimenDp(33).toPx()
        } else 0f)
    // With a header height of 120 and triggerMultiplier 1.5 this gives 180f, passed to the state
    // with dpY.
    val distanceFraction = indicatorHeightState.indicatorOffset * triggerMultiplier
    val swipeRefreshState = rememberSwipeRefreshState(
        refreshing, dpY, distanceFraction, refreshingOffset
    )

    // Restarts whenever either flag changes, which cancels the previous run and any pending
    // delayed hide.
    LaunchedEffect(swipeRefreshState.isRefreshing, swipeRefreshState.isSwipeInProgress) {
        if (!swipeRefreshState.isRefreshing) {
            if (swipeRefreshState.isSwipeInProgress) {//用户主动下拉，松手回到指示器位置
                // A swipe in progress while not refreshing moves the offset toward dpY.
                swipeRefreshState.animateOffsetTo(dpY)
            } else {//刷新结束
                // A positive refreshingOffset() selects showing the result before hiding, and zero
                // or less hides at once.
                if (swipeRefreshState.refreshingOffset() > 0) {//如果是刷新成功，显示一个结果
                    swipeRefreshState.refreshHeaderState = RefreshHeaderState.ShowRefreshResult
                    // This runs in this effect's scope, so it is cancelled when the keys change
                    // and the effect restarts.
                    launch {
                        // Keeps the result visible for 1000 ms before sliding away.
                        delay(1000)
                        swipeRefreshState.animateOffsetTo(0f)
                    }
                } else {//如果是刷新失败，直接隐藏下拉刷新
                    swipeRefreshState.animateOffsetTo(0f)
                }
            }
        }
    }

    val swipeRefreshNestedScrollConnection =
        remember(swipeRefreshState, coroutineScope) {
            SwipeRefreshNestedScrollConnection(
                state = swipeRefreshState,
                coroutineScope = coroutineScope,
                onRefresh = { currentOnRefresh() },
            )
        }.apply {
            // Set on every recomposition because the remember block reruns only when the state or
            // scope changes, so these follow the latest swipeEnabled and dpY.
            this.enabled = swipeEnabled
            this.offset = dpY
        }

    // Lets the connection see scroll deltas from scrollable children inside content.
    Box(modifier.nestedScroll(swipeRefreshNestedScrollConnection)) {
        val indicatorMod =
            Modifier
                .padding(top = paddingTop)
                .onGloballyPositioned {
                    indicatorHeightState.indicatorOffset = it.size.height
                }

        // Clips the header while the offset is still below its height, that is, while it is only
        // partly pulled into view.
        val filterMod = if (swipeRefreshState.isBelowIndicatorHeight(indicatorHeightState.indicatorOffset))
            indicatorMod.clipToBounds()
        else
            indicatorMod

        Box(
            modifier = filterMod
                .offset {//刷新下拉的头部
                    // Places the header one header-height above the offset, so with height 120 and
                    // offset 60 it sits at y = -60, half visible.
                    IntOffset(
                        x = 0,
                        //-indicatorHeight平时为0，滑动是渐渐显示出来
                        y = swipeRefreshState.indicatorOffset.toInt() - indicatorHeightState.indicatorOffset
                    )
                }.zIndex(0f)
        ) {
            indicator(swipeRefreshState)
        }

        Box(
            Modifier.offset {//刷新下拉的内容
                IntOffset(
                    x = 0,
                    y = swipeRefreshState.indicatorOffset.toInt()
                )
            }
        ) {
            content()
        }
    }
}

/**
 * Reads and writes the state's value directly under the name indicatorOffset.
 */
var MutableState<Int>.indicatorOffset: Int
    get() = this.value
    set(value) {
        this.value = value
    }

/**
 * True only when the offset is strictly less than the height, so 119.5 against 120 is true and 120
 * against 120 is false.
 */
fun SwipeRefreshState.isBelowIndicatorHeight(indicatorHeight: Int): Boolean {
    return this.indicatorOffset < indicatorHeight
}
