/*
 * Renders a curated carousel section for the news list: a header row with an optional icon, the
 * section title and a "更多" link, then an endlessly looping horizontal pager of cover cards, then a
 * thin divider. JingXuanComposable registers the renderer with AutoService and hands each
 * JingXuanViewModel to the composable function of the same name. The pager state is remembered
 * across recompositions. Auto-advance depends on the pager's current page and on the model's
 * composable status, and it only scrolls while that status is ON_RESUMED.
 */
package com.evnedor.wxhn.newslist.home.views.jingxuan

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.util.lerp
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.theme.VocTheme
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.evnedor.wxhn.newslist.home.views.video.VideoColletionUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Propagates the foundation-API opt-in that the JingXuanComposable function below requires, so
 * users of this class inherit the same requirement.
 */
@ExperimentalFoundationApi
@AutoService(INewsListComposableService::class)
class JingXuanComposable : INewsListComposableService<JingXuanViewModel> {
    /**
     * Each bound model is drawn by the top-level JingXuanComposable function, and this lambda is
     * created once per service instance.
     */
    override val content: @Composable (JingXuanViewModel) -> Unit = { item -> JingXuanComposable(item) }

    override val backgroundColor = Color.Transparent

    override fun getType() = JingXuanViewModel::class.java.name
}

@ExperimentalFoundationApi
@Composable
fun JingXuanComposable(
    item: JingXuanViewModel
) {
    // Captured during composition so the click handlers, which run later and outside composition,
    // can start routed activities.
    val context = LocalContext.current
    // This scope outlives restarts of the LaunchedEffect below, which lets a scroll animation that
    // has already started keep running.
    val scope = rememberCoroutineScope()

    // Number of real cards; every virtual pager page is mapped onto this range with page % count,
    // so the pager is composed only when the list is non-empty, since a count of 0 would divide by
    // zero.
    val count = item.items.size

    // Reports Int.MAX_VALUE virtual pages and starts at Int.MAX_VALUE / 2 = 1073741823, leaving
    // about a billion pages on each side. The first card shown is 1073741823 % count: index 0 when
    // count is 3, but index 3 when count is 4.
    val state = rememberPagerState(
        //从中间页开始，实现左右无限滑动
        initialPage = Int.MAX_VALUE / 2,
        initialPageOffsetFraction = 0f
    ) { Int.MAX_VALUE }
    VocTheme {
        Column(modifier = Modifier.fillMaxWidth()) {
            Column(Modifier.fillMaxWidth().padding(top = dimenDp(10), bottom = dimenDp(10))) {
                Row(Modifier.fillMaxWidth().padding(start = dimenDp(13), end = dimenDp(13), bottom = dimenDp(10)), verticalAlignment = Alignment.CenterVertically) {
                    // Type 0 sections get a small icon before the heading; any other value shows
                    // the heading alone.
                    if (item.type == 0) {
                        AsyncImage(
                            R.mipmap.icon_title,
                            modifier = Modifier.padding(end = dimenDp(3)).size(dimenDp(7)),
                            contentDescription = null,
                        )
                    }
                    // The weight gives the title all the width the icon and the "更多" link leave
                    // over, which keeps the link at the row's end even when the title wraps to two
                    // lines.
                    Box(Modifier.weight(1f)) {
                        NewsCommonTitleComposable(
                            item, maxLines = 2, defaultColor = Color.Black, boxScope = this, fontWeight = FontWeight.Normal
                        )
                    }

                    // Target priority: a non-empty tag wins, then a non-empty collection_id, and
                    // only when both are empty does the section router open.
                    Row(Modifier.padding(start = dimenDp(3)).clickable(onClick = {
                        if (!TextUtils.isEmpty(item.tag)) {
                            // The tag goes to the scheme dispatcher first and is opened as a web
                            // page only when the dispatcher returns false.
                            if (!SchemeUtil.dispatchAllowedScheme(item.tag)) {
                                SPIInstance.umengService.openWebPage(
                                    BaseApplication.INSTANCE,
                                    item.tag
                                )
                            }
                        } else if (!TextUtils.isEmpty(item.collection_id)) {
                            VideoColletionUtil.openCollection(
                                item.collection_id,
                                item.collection_title,
                                item.collection_url
                            )
                        } else {
                            IntentUtil.startActivityByRouter(context, item.router)
                        }
                    }), verticalAlignment = Alignment.CenterVertically) {
                        Text("更多", color = Color(0xff545454), fontSize = dimenSp(12))
                        AsyncImage(
                            R.mipmap.icon_live_arrow,
                            modifier = Modifier.padding(start = dimenDp(3)).width(dimenDp(4)).height(dimenDp(7)),
                            contentDescription = null,
                        )
                    }
                }
                // Without items no pager is composed, so the header sits directly above the
                // divider.
                if (item.items.isNotEmpty()) {
                    // The 21 dp end padding narrows each page so part of the next card shows, with
                    // 4 dp between cards.
                    HorizontalPager(modifier = Modifier.fillMaxWidth().padding(start = dimenDp(13)), state = state,
                        contentPadding = PaddingValues(end = dimenDp(21)), pageSpacing = dimenDp(4)) { page ->
                        val newpage = page % count
                        (item.items[newpage] as JingXuanViewModel.JingXuanItemViewModel).let { itemModel ->
                            Column(Modifier.graphicsLayer {
                                // Whole-page distance from the settled current page, for example 0
                                // for the centred card and 1 for the card to its left.
                                val pageOffset = state.currentPage - page
                                // Scale falls linearly from 1.0 at the centre to 0.9 one page
                                // away. Example: halfway through a swipe to the next card,
                                // currentPageOffsetFraction is 0.5 and that card's pageOffset is
                                // -1, so |0.5 - 1| = 0.5 and its scale is 0.95.
                                val scale = lerp(
                                    start = 0.9f,
                                    stop = 1.0f,
                                    fraction = 1f - abs(state.currentPageOffsetFraction + pageOffset).coerceIn(0f, 1f)
                                )
                                // Only the vertical scale is applied, so card widths stay
                                // unchanged.
                                scaleY = scale
                            }.clickable(onClick = {
                                IntentUtil.startActivityByRouter(context, itemModel.router)
                            })) {
                                // A fixed 159 dp height keeps every card the same size whatever
                                // the image dimensions.
                                Card(
                                    modifier = Modifier.fillMaxWidth().height(dimenDp(159))
                                ) {
                                    Box {
                                        VocAsyncImage(
                                            itemModel.pic, null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
                                        )

                                        // Overlaid at the cover's bottom-end corner on a
                                        // translucent rounded chip and fed with the card's nested
                                        // viewModel.
                                        VideoTimeComposable(
                                            Modifier.padding(dimenDp(4)).clip(RoundedCornerShape(dimenDp(2)))
                                                .background(Color(0x33000000))
                                                .padding(horizontal = dimenDp(5), vertical = dimenDp(3))
                                                .align(Alignment.BottomEnd), itemModel.viewModel
                                        )
                                    }
                                }
                                // Two ellipsised lines capped at 35 dp. The size follows the
                                // app-wide text-size setting, which must already hold a value,
                                // because a null sTextSizeProgress throws here.
                                Text(
                                    itemModel.title.toString(), Modifier.fillMaxWidth().padding(top = dimenDp(10)).heightIn(max = dimenDp(35)),
                                    fontSize = textSizeSp(15, BaseApplication.sTextSizeProgress.value!!.toInt()),
                                    color = Color(0xff131516), maxLines = 2, overflow = TextOverflow.Ellipsis,
                                )

                                // Keyed on the current page and the model's status, so the 3500 ms
                                // countdown restarts after every page change, manual or automatic,
                                // and after every status change.
                                LaunchedEffect(Unit, state.currentPage, item.composableStatus.value) {
                                    //用pagerState定时滚动
                                    delay(3500)
                                    // Launched in the outer scope so that when currentPage changes
                                    // mid-animation and restarts this effect, the running scroll
                                    // is not cancelled.
                                    scope.launch {
                                        // The status is read again after the delay, so a section
                                        // that left ON_RESUMED during the wait does not advance.
                                        if (item.composableStatus.value == ComposableStatus.ON_RESUMED) {
                                            // Moves one virtual page forward; through the modulo
                                            // mapping, the last card is followed by the first.
                                            state.animateScrollToPage(state.currentPage + 1)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // A 3 dp light strip separating this section from the next list entry.
            Box(modifier = Modifier.fillMaxWidth().height(dimenDp(3)).background(Color(0xffF9FAF9)))
        }
    }
}
