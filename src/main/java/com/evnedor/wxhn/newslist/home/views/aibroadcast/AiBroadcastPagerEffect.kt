/*
 * Suspends while animating the pager to the page held in selected, and skips the animation when
 * the pager already shows that page.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun scrollPager(
    selected: MutableState<Int>,
    pagerState: PagerState
) {
    if (selected.value != pagerState.currentPage) {
        pagerState.animateScrollToPage(selected.value)
    }
}
