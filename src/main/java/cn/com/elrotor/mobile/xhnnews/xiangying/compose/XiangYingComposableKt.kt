/*
 * Renders a swipe-to-refresh list whose rows come from an activity-scoped view model: a head item
 * becomes an endlessly looping banner, and every list item becomes a picture card with a quote
 * line. The banner maps a very large virtual page range back onto its data with a modulo. It
 * advances itself every 3.5 seconds, but only while listStatus is true. Taps on banner pages and
 * list rows open screens through the router or the news service, always using the application
 * context.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.compose

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.util.lerp
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.theme.ThemeWrapper
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.clipRounded
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingHeadItem
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingListItem
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import kotlin.math.absoluteValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * listStatus is true while the 响应 page is the shown page of the news tab; the banner scrolls on
 * its own only then.
 */
@ExperimentalFoundationApi
@Composable
fun XiangYingComposable(listStatus: State<Boolean>) {
    // The cast requires the composable to be hosted in an AppCompatActivity; any other context
    // throws ClassCastException here.
    val activity = LocalContext.current as AppCompatActivity
    // The fixed key and activity owner make every call inside the same activity share one view
    // model instance, so its data and refresh state outlive recomposition; the factory gets an
    // empty Bundle as default arguments.
    val viewModel = ViewModelProvider(
        activity,
        SavedStateViewModelFactory(
            BaseApplication.INSTANCE,
            activity,
            Bundle()
        )
    ).get("XiangYingComposableViewModel", XiangYingComposableViewModel::class.java)
    ThemeWrapper {
        // The empty indicator lambda means no refresh spinner is drawn, although pulling still
        // calls refresh() and isRefreshing still drives the layout.
        SwipeRefreshLayout(
            refreshing = viewModel.isRefreshing,
            onRefresh = { viewModel.refresh()},
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            indicator = { }
        ) {
            // With an empty list nothing is placed inside the refresh layout, so there is no list
            // or banner until data arrives.
            if (viewModel.dataList.isNotEmpty()){
                val scrollState = rememberLazyListState()
                // The nested-scroll interop connection passes scroll deltas to a View-based
                // scrolling parent, so the list cooperates with an enclosing classic scrolling
                // container.
                LazyColumn(modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(rememberNestedScrollInteropConnection()), state = scrollState) {
                    val items = viewModel.dataList
                    // LazyColumn rejects duplicate keys, so itemKey must return a distinct value
                    // for every entry in dataList.
                    items(
                        count = items.size,
                        key = { index ->
                            viewModel.itemKey(items[index])
                        },
                    ) { index ->
                        val item = items[index]
                        // Entries that are neither head nor list items take a slot but draw
                        // nothing.
                        if (item is XiangYingHeadItem) {
                            XiangYingBannerComposable(item, listStatus)
                        } else if (item is XiangYingListItem) {
                            XiangYingListItemCompose(item)
                        }
                    }
                }
            }
        }
    }
}
@ExperimentalFoundationApi
@Composable
fun XiangYingBannerComposable(item: XiangYingHeadItem, listStatus: State<Boolean>) {
    val count = item.dataList.size
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The pager pretends to have Int.MAX_VALUE pages and starts in the middle-ish so users can
    // swipe backwards for a long way; with 3 pictures it starts at page 30000, and 30000 % 3 = 0
    // shows the first picture. With no pictures the page count is 0, so no page content is
    // composed and the modulo below never divides by zero.
    val pagerState = rememberPagerState(initialPage = if (item.dataList.size > 0) item.dataList.size * 10000 else 0) { if (count > 0) Int.MAX_VALUE else 0 }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimenDp(10), bottom = dimenDp(10))
    ) {
        HorizontalPager(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimenDp(160)),
            state = pagerState,
            contentPadding = PaddingValues(horizontal = dimenDp(30)),
            pageSpacing = dimenDp(4)
        ) { page ->
            Card(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // Distance of this page from the current scroll position in pages; e.g.
                        // current page 5 with fraction 0.3 gives |5 − 6 + 0.3| = 0.7 for page 6.
                        val pageOffset = (
                                (pagerState.currentPage - page) + pagerState
                                    .currentPageOffsetFraction
                                ).absoluteValue

                        // Continuing the example, fraction 1 − 0.7 = 0.3 gives scale 0.8 + 0.2 ×
                        // 0.3 = 0.86; any page one or more pages away stays at 0.8.
                        val scale = lerp(
                            start = 0.8f,
                            stop = 1f,
                            fraction = 1f - pageOffset.coerceIn(0f, 1f)
                        )
                        // Only the width is scaled, so neighbouring cards look narrower but keep
                        // their full height.
                        scaleX = scale
                    }
            ) {
                // Maps the virtual page index back to a real picture, so pages repeat in order
                // forever.
                val headItem = item.dataList[page % count]
                Box(
                    modifier = Modifier
                        .fillMaxSize()) {
                    AsyncImage(
                        model = headItem.picUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable {
                                // isNews 0 opens the show screen for the channel. Values 1 and 2
                                // need a non-empty dID and then route through toRouter(). Every
                                // other value ignores the tap.
                                when (headItem.isNews) {
                                    0 -> {
                                        SPIInstance.newsService.openXiangYingShow(
                                            headItem.channel,
                                            headItem.title,""
                                        )
                                    }
                                    1, 2 -> {
                                        if (!TextUtils.isEmpty(headItem.dID)) {
                                            // A real channel, one that is non-empty and not "0",
                                            // also opens the show screen; the router navigation
                                            // below still runs afterwards, so two screens can be
                                            // started by one tap.
                                            if (!TextUtils.isEmpty(headItem.channel) && headItem.channel != "0") {
                                                SPIInstance.newsService.openXiangYingShow(
                                                    headItem.channel,
                                                    headItem.title,""
                                                )
                                            }
                                            IntentUtil.startActivityByRouter(
                                                BaseApplication.INSTANCE,
                                                headItem.toRouter()
                                            )
                                        }
                                    }
                                    else -> {
                                    }
                                }
                            },
                        placeholder = rememberAsyncImagePainter(
                            ContextCompat.getDrawable(context, R.drawable.default_pic)
                        ),
                        contentScale = ContentScale.FillBounds
                    )
                    // Bottom 90dp overlay drawn over the picture: a stretched background image
                    // with the title laid on top of it.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .height(dimenDp(90))) {
                        AsyncImage(
                            model = R.mipmap.news_header_bg,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize(),
                            contentScale = ContentScale.FillBounds,
                        )
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter)
                                .padding(start = dimenDp(10), end = dimenDp(10), bottom = dimenDp(10))
                        ) {
                            Text(
                                text = headItem.title,
                                color = Color.White,
                                fontSize = dimenSp(12)
                            )
                        }
                    }
                }
            }
        }
        // The indicator receives the virtual pager state together with the real picture count.
        XiangYingBannerIndicator(
            pagerState,
            count,
            Modifier
                .padding(top = dimenDp(5))
                .height(dimenDp(20))
                .align(Alignment.CenterHorizontally)
        )
    }

    // 轮播图自动滚动
    LaunchedEffect(key1 = Unit, pagerState.currentPage, listStatus.value) {
        // If a key changes during this wait the delay is cancelled and the timer starts over.
        delay(3500)
        // The scroll runs in the composition's scope rather than the effect's coroutine:
        // currentPage is an effect key and changes during the animation, which would otherwise
        // cancel the scroll midway.
        coroutineScope.launch {
            // While the page is not shown the banner is left as it is until the status changes again.
            if (listStatus.value) {
                // Only ever moves forward one virtual page; the modulo mapping makes the last
                // picture flow into the first.
                val nextPage = pagerState.currentPage + 1
                pagerState.animateScrollToPage(nextPage)
            }
        }
    }
}

@Composable
fun XiangYingListItemCompose(data: XiangYingListItem) {
    // The whole row, picture and text alike, is one tap target that routes to the screen built by
    // createRouter().
    Box(modifier = Modifier
        .fillMaxWidth()
        .clickable {
            IntentUtil.startActivityByRouter(BaseApplication.INSTANCE, data.createRouter())
        })
    {
        Column(
            modifier = Modifier
                .padding(
                    start = dimenDp(10),
                    end = dimenDp(10),
                    bottom = dimenDp(10)
                ))
        {
            // Full-width 168dp cover picture, cropped to fill and clipped to rounded corners.
            VocAsyncImage(
                model = data.picUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimenDp(168))
                    .clipRounded(10),
                contentScale = ContentScale.Crop
            )
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimenDp(5)))
            {
                // Fixed 14dp quote-mark icon placed before the summary text.
                AsyncImage(
                    model = R.mipmap.icon_xiangying_yinhao,
                    contentDescription = null,
                    modifier = Modifier
                        .width(dimenDp(14))
                        .height(dimenDp(14)))
                // Bottom alignment keeps the enlarged first character and the smaller remainder on
                // a common bottom edge.
                Row(verticalAlignment = Alignment.Bottom) {
                    // For two or more characters the first is drawn at 18sp and the rest at 12sp
                    // on one line; e.g. "ab" gives "a" large and "b" small. Shorter strings,
                    // including an empty one, are shown whole at 12sp.
                    if (data.absContent.length >= 2){
                        Text(
                            text = data.absContent.substring(0,1),
                            color = Color.Black,
                            fontSize = dimenSp(18)
                        )
                        Text(
                            text = data.absContent.substring(1, data.absContent.length),
                            color = Color.Black,
                            fontSize = dimenSp(12),
                            modifier = Modifier.padding(bottom = dimenDp(1)),
                            maxLines = 1
                        )
                    }else{
                        Text(
                            text = data.absContent,
                            color = Color.Black,
                            fontSize = dimenSp(12)
                        )
                    }
                }
            }
        }
        // Drawn after the column in the same Box, so this 48×16dp tag image overlaps the top-start
        // corner of the cover, 12dp from the top.
        AsyncImage(
            model = data.tagPic,
            contentDescription = null,
            modifier = Modifier
                .padding(top = dimenDp(12))
                .width(dimenDp(48))
                .height(dimenDp(16)))
    }
}
