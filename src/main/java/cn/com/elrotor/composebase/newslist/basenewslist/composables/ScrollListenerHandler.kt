package cn.com.elrotor.composebase.newslist.basenewslist.composables

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun ScrollListenerHandler(
    /**
     * 状态
     */
    state: ScrollableState?,
    /**
     * 监听器
     */
    scrollListener: (Int, Int) -> Unit
) {
    // Null or other state types register no listener.
    when (state) {
        is LazyListState -> {
            // Runs when scrolling starts and when it stops, reporting the first visible index and
            // its scroll offset in pixels.
            LaunchedEffect(state.isScrollInProgress) {
                scrollListener(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)
            }
        }
        is LazyGridState -> {
            LaunchedEffect(state.isScrollInProgress) {
                scrollListener(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)
            }
        }
    }
}
