/*
 * Draws an endlessly looping horizontal banner pager with a page indicator and an optional "更多"
 * button that opens a web page. Pages auto-advance on a timer. The timer restarts whenever the
 * list's scroll state, the pager's own scroll state or the composable's lifecycle status changes,
 * and it only runs while the status is ON_RESUMED. Every page index is mapped back onto the item
 * data by taking it modulo the item count, so the pager, the indicator and the timer all work from
 * that one count.
 */
package com.evnedor.wxhn.newslist.home.views.banner

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.spi.SPIInstance
import com.evnedor.wxhn.newslist.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@ExperimentalFoundationApi
@Composable
fun BannerComposable(item: BannerViewModel) {
    // This real item count is the modulus for each page lookup, and it is also the page count
    // shown by the indicator.
    val actualCount = item.data.size
    val composableScope = rememberCoroutineScope()
    // With 3 items the pager starts at page 30000, and 30000 % 3 = 0, so the first item shows
    // first. Offering Int.MAX_VALUE pages lets the pager keep going in either direction.
    val pagerState = rememberPagerState(
        initialPage = if (item.data.isNotEmpty()) item.data.size * 10000 else 0,// start at a large multiple of the item count so the looping pager can be swiped both ways
        pageCount = { Int.MAX_VALUE }
    )
    // The banner height is picked by the model's currentPosition, and any position without its own
    // case gets 180 scaled dp.
    val height = when (item.currentPosition) {
        11 -> scaledDp(320)
        43 -> scaledDp(240)
        83 -> scaledDp(140)
        else -> {
            scaledDp(180)
        }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height),
    ) {
        HorizontalPager(
            state = pagerState, modifier = Modifier
                .fillMaxSize()
        ) {
            // The virtual page is folded back onto the data. With 3 items, page 30004 shows item
            // 30004 % 3 = 1.
            val newsAd = item.data[it % actualCount]
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                BannerItemComposable(data = newsAd, pagerState,page = it)
            }
        }
        // The indicator gets the real item count rather than the pager's virtual count, so it
        // shows one dot per data item.
        BannerHorizontalPagerIndicator(
            pagerState = pagerState,
            pageCount = actualCount,
            modifier = Modifier
                .padding(start = scaledDp(13), bottom = scaledDp(7))
                .height(scaledDp(12))
                .align(Alignment.BottomStart)
                .padding(horizontal = scaledDp(6))
                .padding(vertical = scaledDp(4)),
            indicatorHeight = scaledDp(4)
        )
        // The "more" button appears only when title is exactly "1" and a non-empty url exists. A
        // tap opens that url through the SPI service with the application context.
        if (item.title == "1" && !item.url.isNullOrEmpty()) {
            Row(
                modifier = Modifier
                    .padding(bottom = scaledDp(7))
                    .height(scaledDp(14))
                    .width(scaledDp(35))
                    .clip(RoundedCornerShape(topStart = scaledDp(7), bottomStart = scaledDp(7)))
                    .background(Color(0x29000000))
                    .align(Alignment.BottomEnd)
                    .clickable {
                        SPIInstance.umengService.openWebPage(
                            BaseApplication.INSTANCE,
                            item.url
                        )
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = "更多",
                    color = Color.White,
                    fontSize = scaledSp(9),
                )
                VocAsyncImage(
                    R.mipmap.ic_banner_more, modifier =
                    Modifier
                        .padding(start = scaledDp(1))
                        .height(scaledDp(6))
                        .width(scaledDp(4))
                )
            }
        }
    }
    // A change in any key cancels the running effect, including its delay, and starts it again. A
    // manual swipe therefore restarts the countdown for the new page.
    LaunchedEffect(
        key1 = item.isListScrollInProgress.value,
        pagerState.isScrollInProgress, item.composableStatus.value
    ) {
        if (item.composableStatus.value == ComposableStatus.ON_RESUMED) {
            // The page's miniUrl sets the wait time: 6000 ms when it is present and 3500 ms when
            // it is null or empty.
            val miniUrl = item.data[pagerState.currentPage % actualCount].miniUrl
            delay(if (miniUrl.isNullOrEmpty()) 3500 else 6000)
            // The scroll runs in the composition scope rather than in the effect. Starting the
            // animation flips isScrollInProgress, which restarts this effect and would otherwise
            // cancel the animation partway through.
            composableScope.launch {
                // The list scroll status is checked again after the wait, so the banner does not
                // advance while the surrounding list is being scrolled.
                if (item.isListScrollInProgress.value != ListScrollStatus.SCROLLING) {
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            }
        }
    }
}
