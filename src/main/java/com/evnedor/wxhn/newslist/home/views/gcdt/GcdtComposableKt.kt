/*
 * Renders one news-list card: a left image, a divider and gap, then a pager of titles from
 * item.items, with a light strip below. The pager claims an effectively endless page count and
 * folds each index onto the list with a modulo, so the titles loop. A launched effect advances one
 * page every five seconds unless the outer list is scrolling.
 */
package com.evnedor.wxhn.newslist.home.views.gcdt

import android.text.TextUtils
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GcdtContent(item: GcdtViewModel) {
    // Int.MAX_VALUE pages means advancing by one page never reaches an end.
    val pageCount = Int.MAX_VALUE
    Column(
        Modifier
            .fillMaxWidth()
    ) {
        val pagerStateItem = rememberPagerState(
            initialPage = 0,
            initialPageOffsetFraction = 0f,
            pageCount = { pageCount },
            )
        Row (
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no pictureUrl a bundled mipmap is shown instead, and this branch has no click
            // handler.
            if (TextUtils.isEmpty(item.pictureUrl)) {
                AsyncImage(
                    model = R.mipmap.hexinyaowen,
                    contentDescription = "gcdt",
                    modifier = Modifier
                        .width(61.scaledDp)
                        .height(43.scaledDp),
                )
            } else {
                AsyncImage(
                    model = item.pictureUrl,
                    contentDescription = "gcdt",
                    modifier = Modifier
                        .height(43.scaledDp)
                        .width(61.scaledDp)
                        .clickable {
                            // An empty title makes the tap do nothing; otherwise the title string
                            // is offered first to scheme dispatch.
                            if (!TextUtils.isEmpty(item.title)) {
                                if (!SchemeUtil.dispatchAllowedScheme(item.title)) {
                                    // Reached only when dispatchAllowedScheme returns false, so
                                    // the title is then opened as a web page with the application
                                    // context.
                                    SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, item.title)
                                }
                            }
                        },
                )
            }
            // A 1 by 24 grey divider, vertically centred by the Row, followed by a 14-wide white
            // gap before the pager.
            Spacer(modifier = Modifier
                .width(1.scaledDp)
                .height(24.scaledDp)
                .background(color = Color(0xFFCCD0D4))
            )
            Spacer(modifier = Modifier
                .width(14.scaledDp)
                .height(0.scaledDp)
                .background(color = Color.White)
            )
            // Inside the Row, fillMaxWidth takes only the width left after the image and spacers,
            // minus the 13 end padding.
            HorizontalPager(
                state = pagerStateItem,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 13.scaledDp,
                        bottom = 0.dp,
                    )
                    .height(80.scaledDp),
            ) { page ->
                Text(
                    text = item.items.let {
                        // Folds the virtual page onto the list: with 3 items, page 7 gives 7 % 3 =
                        // 1, the second item.
                        it[page % it.size].title
                    },
                    color = Color(0xFF191F24),
                    fontSize = textSizeSp(17, BaseApplication.sTextSizeProgress.value!!.toInt()),
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.scaledDp)
                        .wrapContentHeight(Alignment.CenterVertically)
                        .clickable {
                            // Uses the same modulo as the text, so a tap opens the router of the
                            // title that page shows.
                            item.items.let {
                                IntentUtil.startActivityByRouter(
                                    BaseApplication.INSTANCE,
                                    it[page % it.size].router
                                )
                            }
                        },
                )
            }
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(3.scaledDp)
            .background(color = Color(0xFFF9FAF9)))
        val scope = rememberCoroutineScope()
        // Keyed on page and scroll status: each page change or scroll-state change cancels the
        // pending wait and starts a fresh five-second countdown.
        LaunchedEffect(pagerStateItem.currentPage, item.isListScrollInProgress.value) {
            delay(5000)  // 每隔5秒滚动一次
            // While the list is scrolling the effect just ends; the next status change restarts
            // it.
            if (item.isListScrollInProgress.value!=ListScrollStatus.SCROLLING) {
                // Runs in the remembered scope because the animation changes currentPage, which
                // restarts this effect and would cancel an animation launched inside it.
                scope.launch {
                    pagerStateItem.animateScrollToPage(pagerStateItem.currentPage + 1)
                }
            }
        }
    }
}
