/*
 * Shows a screen with a back-button header, a four-tab row and a horizontal pager of broadcast
 * pages. onCreate reads the starting page from the launching intent, then sets the Compose content
 * and logs a Monitor event. The tab row and the pager share one PagerState, so swiping the pager
 * moves the tab highlight and tapping a tab scrolls the pager. The order of the titles list has to
 * match the page and icon `when` branches, all indexed 0 to 3.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.ImmersionComposable
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.dimen.hexToColor
import cn.com.elrotor.composebase.theme.ThemeWrapper
import cn.com.elrotor.composebase.utils.tablayout.XhnTab
import cn.com.elrotor.composebase.utils.tablayout.XhnTabRow
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour.Hot24HourBroadcastComposable
import cn.com.elrotor.mobile.xhnnews.aibroadcast.morning.GoodMorningBroadcastComposable
import cn.com.elrotor.mobile.xhnnews.aibroadcast.newspaper.NewsPaperBroadcastComposable
import kotlinx.coroutines.launch

/**
 * Activity that hosts the broadcast pager and reports one "ai_broadcast_homepage" event each time
 * onCreate runs.
 */
class AiBroadcastActivity:AppCompatActivity()
{
    /**
     * Page the pager opens on, 0 by default. It is only read when rememberPagerState first creates
     * the state, so changing it later does not move the pager.
     */
    var pageIndex = 0

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun AiBroadcastComposable()
    {

        // Tab labels. The list size sets the page count (4), and each position has to line up with
        // the pager's `when` branches and the icon branches in AiBroadcastTabComposable.
        val titles = arrayListOf<String>(
            "24h热闻","早安湖南","晚安湖南","湖南日报电子报"
        )
        // A single state drives both XhnTabRow and HorizontalPager. It starts at pageIndex, and
        // the lambda supplies a page count of titles.size.
        val state = rememberPagerState(pageIndex) { titles.size }
        // Click callbacks are not suspending, so tab taps launch scrollToPage in this
        // composition-bound scope.
        val scope = rememberCoroutineScope()
        Column(
            Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            Box(modifier = Modifier.fillMaxWidth().padding(dimenDp(9))) {
                VocAsyncImage(
                    R.mipmap.icon_back,
                    modifier = Modifier
                        .size(dimenDp(23))
                        .align(Alignment.CenterStart)
                        .clickable {
                            // The back icon closes the activity, which returns to whichever screen
                            // started it.
                            finish()
                        }
                )
                Text(text = "AI播报精选", modifier = Modifier.align(Alignment.Center), fontSize = dimenSp(15), fontWeight = FontWeight.Bold)
            }
            // selectedTabIndex follows state.currentPage, so the indicator updates after swipes as
            // well as after taps.
            XhnTabRow(selectedTabIndex = state.currentPage, backgroundColor = Color.White, edgePadding = 0.dp) {
                titles.forEachIndexed { index, s ->
                    XhnTab(
                        selected = state.currentPage == index,
                        // jump to the tapped page without animation
                        onClick = {
                            scope.launch {
                                state.scrollToPage(index)
                            }
                        },
                        content = {
                            AiBroadcastTabComposable(s, state, index)
                        }

                    )
                }
            }
            // Each page is built from its index. Only index 3 actually reaches the else branch,
            // because the page count is 4.
            HorizontalPager(
                modifier = Modifier
                    .fillMaxSize()
                    .background(hexToColor("#F7F7F7")),
                state = state
            ) { page ->
                when (page) {
                    0 -> Hot24HourBroadcastComposable()
                    // Pages 1 and 2 reuse the same composable and pass their own page index as the
                    // argument.
                    1 -> GoodMorningBroadcastComposable(1)
                    2 -> GoodMorningBroadcastComposable(2)
                    else -> NewsPaperBroadcastComposable()
                }
            }

        }
    }
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun AiBroadcastTabComposable(title: String, pagerState: PagerState, index: Int) {
        Row(modifier = Modifier.padding(dimenDp(12)), verticalAlignment = Alignment.CenterVertically) {
            val mAlpha = if (pagerState.currentPage == index) 1f else 0.6f
            VocAsyncImage(
                when (index) {
                    0 -> {
                        R.mipmap.ic_ai_24hor
                    }
                    1 -> {
                        R.mipmap.ic_ai_sun
                    }
                    2 -> {
                        R.mipmap.ic_ai_moon
                    }
                    3 -> {
                        R.mipmap.ic_ai_paper
                    }
                    else -> {
                        R.mipmap.ic_ai_24hor
                    }
                }, modifier = Modifier
                    .padding(end = dimenDp(3))
                    .width(dimenDp(19))
                    .height(dimenDp(15))
                    .alpha(mAlpha)
            )
            Text(
                title,
                fontSize = dimenSp(15),
                color = if (pagerState.currentPage == index) hexToColor("#191F24") else hexToColor("#8E9094")
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContent, because the first composition passes pageIndex to
        // rememberPagerState. A missing extra yields 0.
        pageIndex = intent.getIntExtra("pageIndex",0)
        setContent {
            // The screen content sits inside ImmersionComposable and ThemeWrapper, which wrap
            // AiBroadcastComposable.
            ImmersionComposable {
                ThemeWrapper {
                    AiBroadcastComposable()
                }
            }
        }
        Monitor.getInstance().onEvent("ai_broadcast_homepage")
    }
}
