/*
 * Calls a load-more callback when a lazy list or grid shows its last item, and offers a default
 * loading label. A derived end-of-list flag is read through a snapshot flow in a launched effect,
 * so the callback follows changes of the flag, not every frame.
 */
package cn.com.elrotor.composebase.newslist.basenewslist.composables

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun LoadMoreListHandler(
    /**
     * 状态
     */
    state: ScrollableState?,
    onLoadMore:()->Unit
) {
    val loadMore = remember {
        //state instanceOf LazyState
        derivedStateOf {
            // Any other state yields Unit, which never equals true, so no load fires.
            when (state) {
                is LazyGridState -> {
                    val totalItemsNumber = state.layoutInfo.totalItemsCount
                    // With 20 items and last visible index 19, 19 == 20 - 1 gives true; an empty
                    // list gives 0 == -1, which is false.
                    val lastVisibleItemIndex =
                        (state.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                            ?: 0)
                    // 最后一个可见项是否为最后一项
                    lastVisibleItemIndex == totalItemsNumber - 1
                }
                is LazyListState -> {
                    val totalItemsNumber = state.layoutInfo.totalItemsCount
                    val lastVisibleItemIndex =
                        (state.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                            ?: 0)
                    // 最后一个可见项是否为最后一项
                    lastVisibleItemIndex == totalItemsNumber - 1
                }
                else -> Unit
            }
        }
    }
    // Because of distinctUntilChanged, onLoadMore runs once per arrival at the end, and again only
    // after the flag turns false, such as when appended items push the end off screen.
    LaunchedEffect(loadMore) {
        snapshotFlow { loadMore.value }
            .distinctUntilChanged()
            .collect {
                // Compared with true because the value may be Unit rather than a Boolean.
                if (it == true) {
                    onLoadMore()
                }
            }
    }
}

/**
 * 默认的加载更多View
 */
@Composable
fun loadMoreComposable() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            "加载中，请稍候...",
            modifier = Modifier.padding(dimenDp(13)),
            color = Color.Gray,
            fontSize = dimenSp(14)
        )
    }
}
