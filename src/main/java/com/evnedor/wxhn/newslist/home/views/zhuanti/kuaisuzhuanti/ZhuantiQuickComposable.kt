/*
 * Renders one news-list card for a topic: a header row with an icon, the topic title and a 更多
 * link, then an auto-advancing image carousel over item.topic.news, then a thin separator strip.
 * The ZhuantiQuickComposable class registers through AutoService as the INewsListComposableService
 * keyed by the ZhuantiQuickViewModel class name, and its content lambda hands each matching item
 * to the composable function of the same name. The carousel is a HorizontalPager with a
 * practically endless page count whose page index is folded back onto the news list. A
 * LaunchedEffect moves the pager one page forward every 3.5 seconds while item.composableStatus
 * reports ON_RESUMED.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.kuaisuzhuanti

import android.content.Context
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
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
import com.evnedor.wxhn.newslist.R
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue

/**
 * AutoService lists this class for ServiceLoader, which needs the public no-argument constructor.
 * The experimental marker matches the one on the composable function it calls.
 */
@ExperimentalFoundationApi
// 将INewsListComposableService 与 ZhuantiQuickComposable关联起来
@AutoService(INewsListComposableService::class)
class ZhuantiQuickComposable : INewsListComposableService<ZhuantiQuickViewModel> {
    // 用来告诉当前支持什么类型的列表项, ZhuantiQuickViewModel 对应 ZhuantiQuickComposable
    override fun getType() = ZhuantiQuickViewModel::class.java.name

    /**
     * Passes each item straight to the top-level function of the same name. With one argument, the
     * call cannot resolve to this class's no-argument constructor.
     */
    override val content: @Composable (ZhuantiQuickViewModel) -> Unit = { item ->
        ZhuantiQuickComposable(item)
    }
}

@ExperimentalFoundationApi
@Composable
fun ZhuantiQuickComposable(item: ZhuantiQuickViewModel) {
    // Read here because LocalContext is only available during composition, while the click
    // handlers below run later and still need a Context for routing.
    val context = LocalContext.current
    val corotine = rememberCoroutineScope()
    // Used as the modulus that maps a pager page onto the list. It is only read for that inside
    // the non-empty branch, so a zero here is never divided by.
    val count = item.topic.news.size
    // A page count of Int.MAX_VALUE makes the pager practically endless going forward. Because it
    // starts at page 0, nothing lies before the first entry, while forward swipes and the
    // auto-advance keep cycling through the list.
    val pagerState =
        rememberPagerState(
            initialPage = 0,
            initialPageOffsetFraction = 0f
        ) { Int.MAX_VALUE }
    VocTheme {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 13.dimenDp(), top = 10.dimenDp()
                        , bottom = 10.dimenDp()
                    )
            ) {
                Row(
                    modifier = Modifier
                        .padding(
                            bottom = 10.dimenDp(), end = 13.dimenDp()
                        )
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AsyncImage(
                        model = R.mipmap.icon_title,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 3.dimenDp())
                            .size(7.dimenDp()),
                    )
                    // The title and the 更多 row below both open item.router. The !! on
                    // sTextSizeProgress.value requires the app-wide text size setting to hold a
                    // value before this card composes; a null there throws.
                    Text(
                        text = item.title.toString(),
                        color = Color.Unspecified,
                        fontSize = textSizeSp(15, BaseApplication.sTextSizeProgress.value!!.toInt()),
                        fontWeight = FontWeight.Normal,
                        modifier = Modifier
                            .weight(1f)
                            .clickable {
                                IntentUtil.startActivityByRouter(context, item.router)
                            },
                    )
                    Row(
                        modifier = Modifier.clickable {
                            IntentUtil.startActivityByRouter(context, item.router)
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "更多",
                            color = Color(0xFF545454), fontSize = dimenSp(12),
                        )
                        AsyncImage(
                            model = R.mipmap.icon_live_arrow,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(
                                    start = 3.dimenDp()
                                )
                                .width(4.dimenDp())
                                .height(7.dimenDp()),
                        )
                    }
                }
              // With no news the pager is skipped entirely, leaving only the header and separator.
              // This also keeps page % count from running with count 0, which would throw
              // ArithmeticException.
              if(item.topic.news.isNotEmpty()) {
                  // Each page index maps to news[page % count]; with 3 entries, page 7 shows
                  // news[1]. The end padding of 21 dimenDp leaves part of the next page visible.
                  // For the scale effect, take currentPage 4, page 5 and an offset fraction of
                  // 0.25: pageOffset is -0.75, and its clamped absolute value gives a fraction of
                  // 0.25. scaleY is then lerp(0.9, 1, 0.25) = 0.925, and only the height is
                  // scaled.
                  HorizontalPager(
                      state = pagerState,
                      contentPadding = PaddingValues(
                          end = 21.dimenDp()
                      ),
                      pageSpacing = 4.dimenDp(),
                      pageContent = { page ->
                          val map = item.topic.news[page % count]
                          Column(
                              modifier = Modifier.graphicsLayer {
                                  // Calculate the absolute offset for the current page from the
                                  // scroll position. We use the absolute value which allows us to mirror
                                  // any effects for both directions
                                  val pageOffset =
                                      (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction

                                  // Pages away from the current one shrink down to 90%
                                  scaleY = lerp(
                                      start = 0.9f,
                                      stop = 1f,
                                      fraction = 1f - pageOffset.absoluteValue.coerceIn(0f, 1f)
                                  )
                              }
                                  .clickable {
                                      // Tapping a page opens that entry's own router, not the
                                      // item.router used by the header.
                                      IntentUtil.startActivityByRouter(
                                          context,
                                          map.getRouter()
                                      )
                                  }
                          ) {
                              VocAsyncImage(
                                  map.picture_url,
                                  null,
                                  modifier = Modifier
                                      .fillMaxWidth()
                                      .height(159.dimenDp())
                                      .clip(RoundedCornerShape(3.dimenDp())),
                                  contentScale = ContentScale.Crop,
                              )
                              // Titles show at most two lines with an ellipsis. The minimum height
                              // of 35 dimenDp gives one-line and two-line pages the same height.
                              // The same !! precondition on sTextSizeProgress applies.
                              Text(
                                  text = map.title.toString(),
                                  modifier = Modifier
                                      .fillMaxWidth()
                                      .padding(top = 10.dimenDp())
                                      .defaultMinSize(minHeight = 35.dimenDp()),
                                  color = Color(0xFF131516),
                                  fontSize = textSizeSp(15, BaseApplication.sTextSizeProgress.value!!.toInt()),
                                  overflow = TextOverflow.Ellipsis,
                                  maxLines = 2,
                              )
                          }
                          LaunchedEffect(Unit, pagerState.currentPage, item.composableStatus.value) {
                              // The enclosing LaunchedEffect is keyed on currentPage and
                              // composableStatus. Each page change or status change cancels the
                              // pending wait and starts a new 3500 ms countdown, so a manual swipe
                              // resets the timer.
                              delay(3500)
                              // The scroll is launched on the composition scope rather than run
                              // inside the effect. That way the animation is not cancelled when
                              // the page change it causes restarts this effect.
                              corotine.launch {
                                  // The status is checked again after the delay, so a card paused
                                  // during the wait does not advance. When it resumes, the status
                                  // key change restarts the countdown.
                                  if (item.composableStatus.value == ComposableStatus.ON_RESUMED)
                                      // Targets currentPage + 1. Through the modulo in the page
                                      // content, moving on from the last entry shows news[0]
                                      // again.
                                      pagerState.animateScrollToPage(
                                          pagerState.currentPage + 1,
                                      )
                              }
                          }
                      })
              }
            }
            // A 3 dimenDp light strip that separates this card from the next list item.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(3.dimenDp())
                    .background(Color(0xFFF9FAF9)))
        }
    }
}
