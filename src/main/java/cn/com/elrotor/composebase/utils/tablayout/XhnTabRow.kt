/*
 * Provides a scrollable tab row built on SubcomposeLayout, a ripple-free tab, and an indicator
 * modifier that follows a pager. XhnTabRow measures each tab at its natural width and lays the
 * tabs end to end between edgePadding on both sides. It draws the divider along the bottom and the
 * indicator across the whole row, passing the computed tab positions. It then hands those
 * positions to TabRowScroller, which animates the scroll so the newly selected tab is centred.
 * pagerTabIndicatorOffset reads the same positions to move the indicator during a swipe.
 */
package cn.com.elrotor.composebase.utils.tablayout

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Where one tab sits in its row: its start edge and width. */
@Immutable
class TabPosition(val left: Dp, val width: Dp) {
    val right: Dp get() = left + width
}

private enum class TabSlot { Tabs, Divider, Indicator }

/**
 * A horizontally scrolling row of tabs, each as wide as its content. The indicator slot is laid
 * over the whole row and gets every tab's position; the divider is drawn along the bottom. When
 * [selectedTabIndex] changes the row scrolls so the selected tab is centred where possible.
 */
@Composable
fun XhnTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    edgePadding: Dp = 0.dp,
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = {},
    divider: @Composable () -> Unit = {},
    tabs: @Composable () -> Unit
) {
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    val scroller = remember(scrollState, coroutineScope) { TabRowScroller(scrollState, coroutineScope) }
    SubcomposeLayout(
        modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .wrapContentSize(align = Alignment.CenterStart)
            .horizontalScroll(scrollState)
            .selectableGroup()
            .clipToBounds()
    ) { constraints ->
        val padding = edgePadding.roundToPx()
        // Tabs get unbounded width so each takes its content's width; the row itself scrolls
        // horizontally.
        val tabConstraints = constraints.copy(minWidth = 0, maxWidth = Constraints.Infinity)
        val tabPlaceables = subcompose(TabSlot.Tabs, tabs).map { it.measure(tabConstraints) }
        val contentHeight = tabPlaceables.maxOfOrNull { it.height } ?: 0
        // Height is the tallest tab, clamped into the incoming constraints when they are bounded;
        // a row with no tabs gets height 0 or the minimum.
        val layoutHeight = if (constraints.hasBoundedHeight) {
            contentHeight.coerceIn(constraints.minHeight, constraints.maxHeight)
        } else {
            maxOf(contentHeight, constraints.minHeight)
        }
        var left = padding
        // Running sum: with padding 16 and tabs 80 and 100 px wide, the tabs start at 16 and 96,
        // and the row is 16+80+100+16 = 212 px.
        val tabPositions = tabPlaceables.map { placeable ->
            TabPosition(left.toDp(), placeable.width.toDp()).also { left += placeable.width }
        }
        val layoutWidth = left + padding
        layout(layoutWidth, layoutHeight) {
            var x = padding
            tabPlaceables.forEach {
                it.placeRelative(x, (layoutHeight - it.height) / 2)
                x += it.width
            }
            // Subcomposed inside the placement block, once the row size is known, so the divider
            // can span exactly layoutWidth.
            subcompose(TabSlot.Divider, divider).forEach {
                val placeable = it.measure(
                    Constraints(minWidth = layoutWidth, maxWidth = layoutWidth, maxHeight = layoutHeight)
                )
                placeable.placeRelative(0, layoutHeight - placeable.height)
            }
            // The indicator is measured at the full row size; putting it under a tab is left to
            // the indicator itself, for example through pagerTabIndicatorOffset.
            subcompose(TabSlot.Indicator) { indicator(tabPositions) }.forEach {
                it.measure(Constraints.fixed(layoutWidth, layoutHeight)).placeRelative(0, 0)
            }
            // Called in every placement pass; TabRowScroller acts only when selectedTabIndex
            // differs from the last index it handled.
            scroller.onLaidOut(tabPositions.map { it.left.roundToPx() to it.width.roundToPx() }, layoutWidth, selectedTabIndex)
        }
    }
}

/** Scrolls the row to the selected tab once after each change of selection. */
private class TabRowScroller(private val scrollState: ScrollState, private val scope: CoroutineScope) {
    /**
     * The last index handled; it starts as null, so the first selection scrolls too.
     */
    private var selected: Int? = null

    fun onLaidOut(tabs: List<Pair<Int, Int>>, rowWidth: Int, selectedTabIndex: Int) {
        if (selected == selectedTabIndex) return
        selected = selectedTabIndex
        val tab = tabs.getOrNull(selectedTabIndex) ?: return
        scope.launch {
            // maxValue is the row width minus the viewport width, so this recovers the viewport
            // width.
            val visibleWidth = rowWidth - scrollState.maxValue
            // Centres the tab: with a viewport of 360 and a tab at 400 that is 100 wide,
            // 400+50-180 = 270. The value is clamped into 0..maxValue, so tabs near either end
            // stop at that end.
            val target = (tab.first + tab.second / 2 - visibleWidth / 2).coerceIn(0, scrollState.maxValue)
            scrollState.animateScrollTo(target, tween(250))
        }
    }
}

/** One tab: its content centred, selected for accessibility, and clickable without a ripple. */
@Composable
fun XhnTab(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier.selectable(
            selected = selected,
            onClick = onClick,
            enabled = enabled,
            role = Role.Tab,
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
        content = content
    )
}

/**
 * Lays the indicator under the pager's current tab, moving and resizing it with the swipe: halfway
 * between pages it sits halfway between the two tabs. Apply it to the indicator inside
 * [XhnTabRow]'s indicator slot.
 */
fun Modifier.pagerTabIndicatorOffset(
    pagerState: PagerState,
    tabPositions: List<TabPosition>,
    pageIndexMapping: (Int) -> Int = { it },
): Modifier = layout { measurable, constraints ->
    if (tabPositions.isEmpty()) {
        // With no tabs, the indicator takes the full width at zero height and places nothing.
        layout(constraints.maxWidth, 0) {}
    } else {
        // The mapped page is capped at the last tab, so any pages beyond the tabs keep the
        // indicator on the last tab.
        val currentPage = minOf(tabPositions.lastIndex, pageIndexMapping(pagerState.currentPage))
        val currentTab = tabPositions[currentPage]
        val fraction = pagerState.currentPageOffsetFraction
        // A positive offset fraction means the swipe heads to the next page, and a negative one to
        // the previous page.
        val otherTab = if (fraction > 0) tabPositions.getOrNull(currentPage + 1) else tabPositions.getOrNull(currentPage - 1)
        val amount = kotlin.math.abs(fraction)
        // With fraction 0.25 between an 80 px tab and a 100 px tab, the width becomes 85 px. With
        // no neighbour in that direction, it stays the current tab's width.
        val indicatorWidth = (if (otherTab != null) lerp(currentTab.width, otherTab.width, amount) else currentTab.width).roundToPx()
        val indicatorOffset = (if (otherTab != null) lerp(currentTab.left, otherTab.left, amount) else currentTab.left).roundToPx()
        val placeable = measurable.measure(
            Constraints(
                minWidth = indicatorWidth,
                maxWidth = indicatorWidth,
                minHeight = 0,
                maxHeight = constraints.maxHeight
            )
        )
        // When the width is bounded, the indicator fills the parent so its offset counts from the
        // row's start; otherwise it wraps just to the indicator's right edge.
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth else indicatorOffset + indicatorWidth
        layout(width, maxOf(placeable.height, constraints.minHeight)) {
            placeable.placeRelative(indicatorOffset, maxOf(constraints.minHeight - placeable.height, 0))
        }
    }
}
