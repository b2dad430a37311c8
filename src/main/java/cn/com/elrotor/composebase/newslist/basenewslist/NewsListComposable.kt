/*
 * Builds a news feed screen in Compose: a theme and tips wrapper around a pull-to-refresh layout
 * whose content is one of three lazy containers, picked from params as a two-column grid, a list
 * with sticky headers or a plain list. Whichever container is shown stores its scroll state on the
 * view model, and the scroll and load-more handlers read that shared state to report the position
 * and to request the next page. Side effects keyed on the refresh flag and the visibility status
 * post a refresh event, log analytics, and resume or pause the model. FpsMonitor is a separate
 * overlay that shows a frame rate counter.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import android.util.Pair
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.newslist.basenewslist.composables.loadMoreComposable
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler
import cn.com.elrotor.composebase.newslist.basenewslist.composables.ScrollListenerHandler
import cn.com.elrotor.composebase.newslist.basenewslist.events.send.NewsListRefreshedEvent
import cn.com.elrotor.composebase.newslist.composablemanager.NewsListComposableServiceManager
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.theme.ThemeWrapper
import cn.com.elrotor.composebase.tips.Tips

/**
 * Shows a frame rate that is recomputed every fifth frame from the time that passed since the
 * previous computation; the text is redrawn whenever fps changes.
 */
@Composable
fun FpsMonitor(modifier: Modifier) {
    // Frames seen since the last computation, reset to 0 each time it reaches 5.
    var frameCount by remember { mutableStateOf(0) }
    var fps by remember { mutableStateOf(0) }
    // Frame time in milliseconds at which the last computation ran, the start point of the next
    // interval.
    var lastFrameTime by remember { mutableStateOf(0L) }
    Text(
        text = "Fps: $fps",
        modifier = modifier.size(60.dp),
        color = Color.Red,
        style = MaterialTheme.typography.body1
    )
    // Keyed on Unit, so the loop starts once when the monitor enters composition and is cancelled
    // only when it leaves.
    LaunchedEffect(Unit) {
        while (true) {
            // Suspends until the next frame, so each loop pass handles exactly one frame.
            withFrameMillis { frameTimeMillis ->
                frameCount++
                // recompute the rate once every 5 frames
                if (frameCount == 5) {
                    val frameInterval = frameTimeMillis - lastFrameTime
                    // 5000 is 5 frames times 1000 ms; for example, 5 frames in 100 ms gives 5000 /
                    // 100 = 50, and integer division drops any fraction.
                    fps = (5000 / frameInterval).toInt()
                    lastFrameTime = frameTimeMillis
                    frameCount = 0
                    fps.toString()
                }
            }
        }
    }
}

/**
 * 可替换实现的ComposableModel
 * 拥有多种表现方式的集合作为独立的ComposableModel供多个显示界面使用
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NewsListComposable(
    topPadding: Dp = 0.dp,
    viewModel: BaseNewsListViewModel,
    params: NewsListParams?,
    isVisible: State<ComposableStatus>,
    startNoNetworkActivity: ()->Unit,
    header: (@Composable () -> Unit)? = null,
    // 列表内容,包含垂直lazyColumn和水平lazyRow等形态
    lazyColumnItemWrapper: @Composable (model: BaseComposableModel, itemContent: @Composable (model: BaseComposableModel) -> Unit) -> Unit =
        { model, itemContent -> itemContent(model) },
) {
    ThemeWrapper {
        // rememberCoroutineScope returns the same scope on every recomposition and cancels it when
        // this composable leaves, so the model's work is tied to the screen's lifetime.
        viewModel.scope = rememberCoroutineScope()

        val list = viewModel.items

        // A null params means no header.
        val showHeader = params?.isShowHeader() ?: false

        Tips(viewModel, true, showHeader, startNoNetworkActivity, header) {
            // The refreshing flag comes straight from the model, so a pull calls refresh() and the
            // indicator stays shown until the model clears isRefreshing; the offset lambda reads
            // refreshResultCount only when the layout asks for it.
            SwipeRefreshLayout(
                topPadding,
                refreshing = viewModel.isRefreshing,
                onRefresh = {
                    viewModel.refresh()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                refreshingOffset = {
                    viewModel.refreshResultCount
                },
                indicator = {
                    RefreshHeaderComposable.invokeRefreshHeader(it)
                },
                content = {
                    if (params?.isGrid == true) {
                        // Remembered, so the grid keeps its scroll position across recompositions.
                        val gridState = rememberLazyGridState()
                        // Binding the active state lets viewModel.scrollState feed the scroll and
                        // load-more handlers below from whichever container is shown.
                        viewModel.scrollState = gridState
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
                            state = gridState,
                            contentPadding = PaddingValues(top = topPadding),
                        ) {
                            // Each model becomes one grid item; no key is given, so items are
                            // identified by their position in the list.
                            list.forEach { model ->
                                item(
                                    span = {
                                        val fullSpan = model.isStickyHeader ||
                                            NewsListComposableServiceManager.findService(model.javaClass.name)?.isFullSpan() == true
                                        GridItemSpan(if (fullSpan) maxLineSpan else 1)
                                    },
                                    contentType = model.javaClass.name
                                ) {
                                    // The wrapper lets the caller decorate each item; the default
                                    // just calls itemContent with the model.
                                    lazyColumnItemWrapper(model) {
                                        ServiceItemComposable2.invokeServiceItem(it)
                                    }
                                }
                            }
                            // In the grid the footer item is always present and full width, and it
                            // stays empty when there is nothing more. The list branches add the
                            // footer only when hasMoreData() is true.
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                if (viewModel.hasMoreData()) {
                                    loadMoreComposable()
                                }
                            }

                        }
                    } else if (params?.enableStickyHeader == true) {
                        // Same pattern as the grid: the remembered list state is published on the
                        // model for the handlers below.
                        val listState = rememberLazyListState()
                        viewModel.scrollState = listState
                        LazyColumn(
                            modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
                            state = listState,
                            contentPadding = PaddingValues(top = topPadding),
                        ) {
                            list.forEach { model ->
                                if (model.isStickyHeader) {
                                    // Sticky header models stay pinned to the top while the items
                                    // after them scroll, until the next header pushes them away.
                                    stickyHeader {
                                        lazyColumnItemWrapper(model) {
                                            ServiceItemComposable3.invokeServiceItem(it)
                                        }
                                    }
                                } else {
                                    item(contentType = model.javaClass.name) {
                                        lazyColumnItemWrapper(model) {
                                            ServiceItemComposable4.invokeServiceItem(it)
                                        }
                                    }
                                }
                            }
                            // The footer item exists only while more pages remain, so once the
                            // last page has loaded the list ends with its last model.
                            if (viewModel.hasMoreData()) item {
                                with(LoadMoreItemComposable5) { invokeLoadMoreItem() }
                            }

                        }
                    } else {
                        // The plain branch still uses LazyListState despite the variable name,
                        // which is the type the list and the handlers receive here.
                        val gridState = rememberLazyListState()
                        viewModel.scrollState = gridState
                        LazyColumn(
                            modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
                            state = gridState,
                            contentPadding = PaddingValues(top = topPadding),
                        ) {
                            // Reads viewModel.items directly, the same list captured in list
                            // above.
                            items(viewModel.items, contentType = { it.javaClass.name }) { model ->
                                lazyColumnItemWrapper(model) {
                                    ServiceItemComposable6.invokeServiceItem(it)
                                }
                            }
                            if (viewModel.hasMoreData()) item {
                                with(LoadMoreItemComposable7) { invokeLoadMoreItem() }
                            }

                        }
                    }
                }
            )

            // scroll listener.
            ScrollListenerHandler(state = viewModel.scrollState) { itemIndex, offset ->
                viewModel.onListScroll(itemIndex, offset)
            }

            // load more.
            LoadMoreListHandler(state = viewModel.scrollState) {
                // Both checks must pass: canLoadMore() and hasMoreData() are both asked each time
                // the handler fires, and only then is the next page requested.
                if (viewModel.canLoadMore() && viewModel.hasMoreData()) {
                    viewModel.loadNextPage()

                    if (params != null) {
                        // sApplication!! throws a NullPointerException if the application
                        // reference is null when a page load is logged.
                        ComposeBaseApplication.sApplication!!.onEvent(
                            "news_list_loadmore",
                            Pair("title", params.title),
                            Pair("class_id", params.category)
                        )
                    }
                }
            }

            // isRefreshing has changed.
            LaunchedEffect(viewModel.isRefreshing) {
                // The effect restarts each time isRefreshing changes, including when it becomes
                // false, so this check limits the event and logging to the start of a refresh.
                if (viewModel.isRefreshing) {
                    // Listeners are notified; the model itself starts again from its first page.
                    RxBus.getDefault().post(NewsListRefreshedEvent())

                    if (params != null && viewModel.isRefreshing) {
                        ComposeBaseApplication.sApplication!!.onEvent(
                            "news_list_refresh",
                            Pair("title", params.title),
                            Pair("class_id", params.category)
                        )
                    }
                }
            }

            // isVisible has changed.
            LaunchedEffect(isVisible.value) {
                isVisible.value.toString()
                // Each change of status restarts the effect once, so a transition to resumed or
                // paused calls the model exactly once; every other status is ignored.
                when (isVisible.value) {
                    ComposableStatus.ON_RESUMED -> {
                        viewModel.resume()
                    }
                    ComposableStatus.ON_PAUSED -> {
                        viewModel.pause()
                    }
                    else -> {}
                }
            }

            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the lifecycle owner, so a new owner disposes the old registration before
            // the observer is added to the new one.
            DisposableEffect(lifecycleOwner) {
                val observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {

                        }
                        else -> {}
                    }
                }

                // 添加观察者
                lifecycleOwner.lifecycle.addObserver(observer)

                // 当 Composable 被移除时移除观察者
                onDispose {
                    // Removing the observer on dispose stops the lifecycle from holding this
                    // composable's observer after it leaves composition.
                    lifecycleOwner.lifecycle.removeObserver(observer)
                }
            }
        }
    }
}
