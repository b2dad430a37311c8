/*
 * Shows a paged sequence of welcome ads and reports that it is done by writing 1 into the caller's
 * finishNotifyEvent state. WelcomeComposable loads the ads through loadWelcomeAds. It hands them
 * to WelcomeViewComposable, or signals finish at once when there are none. WelcomeViewComposable
 * runs a HorizontalPager over the ads and shares an isShowWelcome flag with each page item; while
 * the flag is true it shows a white background, a bottom image and a skip button. Pages advance
 * after a stored show time or, for video pages, when the ad player's play state reaches 5, and the
 * last page finishes instead of scrolling.
 */
package cn.com.elrotor.mobile.wxhn.ad.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance
import cn.com.elrotor.mobile.common.db.tables.Welcome_ad

import coil.compose.AsyncImage

import com.evnedor.wxhn.activity.R
import com.evnedor.wxhn.newslist.home.views.ad.AdVideoPlayer

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@ExperimentalFoundationApi
@Composable
fun WelcomeComposable(finishNotifyEvent: MutableState<Int>) {
    val welcomeViewList = loadWelcomeAds()

    if (welcomeViewList.size > 0) {
        WelcomeViewComposable(welcomeViewList, finishNotifyEvent)
    } else {
        // With no ads the finish signal is written straight away during composition, so the caller
        // moves on without any page being drawn.
        finishNotifyEvent.value =1
    }
}

/**
 * Builds a new list from WelcomeInstance's ads. If the lookup or the cast throws, the exception is
 * swallowed and the empty list is returned, which WelcomeComposable treats as nothing to show.
 */
fun loadWelcomeAds(): ArrayList<Welcome_ad> {
    val result: ArrayList<Welcome_ad> = arrayListOf()

    try {
        val tmpWelcomeAdData =
            WelcomeInstance.getInstance().welcomeAds as ArrayList<Welcome_ad>
        if (!tmpWelcomeAdData.isEmpty()) {
            result.addAll(tmpWelcomeAdData)
        }
    } catch (e: Exception) {
    }

    return result
}

@ExperimentalFoundationApi
@Composable
fun WelcomeViewComposable(
    welcomeData: ArrayList<Welcome_ad>,
    finishNotifyEvent: MutableState<Int>,
) {
    // The page count is read from welcomeData through a lambda, so it matches the list size; for
    // example, 3 ads give pages 0 to 2.
    val pagerState = rememberPagerState(pageCount = { welcomeData.size })
    val scope = rememberCoroutineScope()
    // Starts false and is passed into every page item, which can change it. The background colour,
    // the bottom image and the skip button all depend on it.
    val isShowWelcome = remember { mutableStateOf(false) }

    ComposeBaseApplication.sApplication!!.getThemeBackgroundDrawable {
        Box(
            Modifier
                .fillMaxSize()
                .background(if (isShowWelcome.value) Color.White else Color.Transparent)
        ) {
            if (welcomeData.isNotEmpty()) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // weight(1f) lets the pager take whatever height is left once isShowWelcome
                    // adds the 80-scaled-dp image below it.
                    Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                        HorizontalPager(
                            modifier = Modifier.fillMaxSize(),
                            state = pagerState
                        ) { page ->
                            WelcomeItemComposable(welcomeData[page], pagerState, page, isShowWelcome)
                        }
                    }
                    if (isShowWelcome.value) {
                        AsyncImage(
                            model = R.mipmap.welcome01,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(scaledDp(80)),
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
            }

            if (isShowWelcome.value) {
                // Skip button pinned to the top-right corner. A tap ends the flow at once, without
                // waiting for the timer or a video.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = scaledDp(40), end = scaledDp(20))
                        .width(scaledDp(50))
                        .height(scaledDp(24))
                        .clip(RoundedCornerShape(scaledDp(12)))
                        .background(Color(0x50000000))
                        .clickable { finishNotifyEvent.value =1 }) {
                    var thanStr = "跳过"
                    Text(
                        text = thanStr,
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = scaledSp(12)
                    )
                }
            }
        }
    }

//    自动切换欢迎页页码
    LaunchedEffect(key1 = Unit, key2 = pagerState.settledPage, block = {
        if (welcomeData[pagerState.currentPage].videoJson.isNullOrEmpty() || Tools.isBigScreen()) {
            // The effect restarts whenever settledPage changes, so each page that settles gets a
            // fresh wait of the stored show time before moving on.
            delay(SharedPreferencesTools.getWelcomeShowTime())
        } else {
            // Video pages skip the timer; the play-state effect below moves them on instead. A big
            // screen shows no video (WelcomeItemComposable), so its video pages keep the timer.
            return@LaunchedEffect
        }
        scope.launch {
            // On the last page canScrollForward is false, so the flow finishes instead of
            // scrolling; with 3 ads, the timer on page 2 ends it.
            if (pagerState.canScrollForward) {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            } else {
                finishNotifyEvent.value =1
            }
        }
    })
    //  视频播放状态变为 5 时切换页码
    LaunchedEffect(key1 = AdVideoPlayer.getInstance().playState.value) {
        if (AdVideoPlayer.getInstance().playState.value == 5) {
            scope.launch {
                if (pagerState.canScrollForward) {
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                } else {
                    finishNotifyEvent.value =1
                }
            }
        }
    }
}
