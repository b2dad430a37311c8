package cn.com.elrotor.composebase.newslist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import cn.com.elrotor.composebase.dimen.dimenSp
import kotlinx.coroutines.launch

/**
 * A channel's sub-channels: a row of their names above [pageContent] (a pager over the same
 * [pagerState]). Tapping a name turns the pager to that page; the pager starts at [currentPosition].
 * With a single name the row is left out.
 */
@Composable
fun SecondChannelListComposable(
    currentPosition: Int = 0,
    pagerState: PagerState,
    channelNameList: List<String>,
    pageContent: @Composable () -> Unit
) {
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) {
        if (currentPosition in channelNameList.indices && currentPosition != pagerState.currentPage) {
            pagerState.scrollToPage(currentPosition)
        }
    }
    Column {
        if (channelNameList.size > 1) {
            ScrollableTabRow(selectedTabIndex = pagerState.currentPage.coerceIn(0, channelNameList.size - 1)) {
                channelNameList.forEachIndexed { index, name ->
                    Tab(
                        selected = index == pagerState.currentPage,
                        onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                        text = { Text(name, fontSize = dimenSp(14)) }
                    )
                }
            }
        }
        pageContent()
    }
}
