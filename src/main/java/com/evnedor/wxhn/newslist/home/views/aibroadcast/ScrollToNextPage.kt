/*
 * Suspends while the pager animates one page forward from its current page.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

/**
 * 滑动到下一页
 * @param pagerState 分页状态
 */
@OptIn(ExperimentalFoundationApi::class)
suspend fun scrollToNextPage(pagerState: PagerState) {
    // From page 2 this targets page 3 and returns once the scroll animation ends.
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
}
