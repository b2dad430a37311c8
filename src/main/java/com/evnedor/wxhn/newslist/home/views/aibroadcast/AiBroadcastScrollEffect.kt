/*
 * Scrolls the tab row to item (selected−1) mod 3, so selection 4 scrolls to item 0 and selection 0
 * scrolls nowhere.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

internal suspend fun scrollTabs(
    selected: MutableState<Int>,
    tabsLazyState: LazyListState
) {
    if (selected.value > 0) {
        tabsLazyState.animateScrollToItem((selected.value - 1) % 3)
    }
}
