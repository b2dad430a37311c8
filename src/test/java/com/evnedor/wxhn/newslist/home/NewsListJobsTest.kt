package com.evnedor.wxhn.newslist.home

import agreeToPrivacyPolicy
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import behindTheSignatureCheck
import cn.com.elrotor.mobile.common.basicdata.channeltag.ChannelTagInstance
import cn.com.elrotor.mobile.common.basicdata.hotsearch.HotSearchInstance
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import com.evnedor.wxhn.newslist.R
import guideSeen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pointAppAt
import standInServer

/** The news tab behind the checks, with its list's helpers (each job's test is a class of its own: one JVM each). */
@RunWith(RobolectricTestRunner::class)
abstract class NewsListJobs {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
    }

    fun waitFor(text: String) =
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** The news list under the channel row (it scrolls vertically to an index). */
    fun list() = rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))

    /** Scrolls the list to the item with this text once it is there. */
    fun scrollTo(text: String) =
        rule.waitUntil(30_000) { runCatching { list().performScrollToNode(hasText(text, substring = true)) }.isSuccess }

    /** Pulls the list (at its top) down to refresh; returns once the server was asked for page 1 again. */
    fun pullToRefresh(classId: String) {
        val firstPages = { standInServer.newsListRequests.count { it["classid"] == classId && it["page"] == "1" } }
        val before = firstPages()
        list().performScrollToIndex(0)
        list().performTouchInput { down(center); repeat(30) { moveBy(Offset(0f, 20f), 16) }; up() }
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); firstPages() > before }
        Thread.sleep(300)
    }

    fun pages(classId: String) = standInServer.newsListRequests.filter { it["classid"] == classId }.map { it["page"] }
}

/** The news tab shows the server's channels; tapping a channel's tab shows that channel's list. */
class NewsChannelsTest : NewsListJobs() {
    @Test
    fun tappingAChannelShowsItsList() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            scrollTo("头条新闻第1条")
            rule.onNodeWithText("本地").performClick()
            waitFor("本地新闻第1条")
        }
    }
}

/** A channel with sub-channels (the server's channeltag) shows their row; tapping one loads its list. The hot words come from the server. */
class SubChannelsAndHotWordsTest : NewsListJobs() {
    @Test
    fun aChannelsSubChannelRowShowsAndASubChannelLoadsItsList() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            scrollTo("头条新闻第1条")
            rule.waitUntil(30_000) { ChannelTagInstance.instance.getClasList("45") != null }
            rule.onNodeWithText("文旅").performClick()
            waitFor("景区新闻第1条")
            rule.onNodeWithText("美食").performClick()
            waitFor("美食新闻第1条")
            assertEquals(listOf("1"), pages("451"))
        }
    }

    @Test
    fun theHotSearchWordsAreTheServers() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            scrollTo("头条新闻第1条")
            rule.waitUntil(30_000) { HotSearchInstance.hotSearchList.map { it.name } == listOf("湘江新区", "乡村振兴", "长株潭") }
        }
    }
}

/** Load more fetches the next page and stops at the server's last; pull to refresh starts again at page 1. */
class NewsListPagingTest : NewsListJobs() {
    @Test
    fun loadMoreStopsAtTheServersLastPageAndPullRefreshesTheFirst() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            scrollTo("头条新闻第1条")
            scrollTo("头条新闻第12条")
            scrollTo("已经到底了")
            rule.onAllNodes(hasText("加载中，请稍候...")).assertCountEquals(0)
            assertEquals(listOf("1", "2"), pages("2").distinct())
            pullToRefresh("2")
            rule.waitUntil(30_000) {
                runCatching { list().performScrollToNode(hasText("已经到底了")) }
                pages("2").count { it == "2" } == 2
            }
            scrollTo("已经到底了")
            assertEquals(listOf("1", "2"), pages("2").distinct())
        }
    }
}

/** "Not interested" takes the item out of the list, and the server no longer sends it to this device. */
class NotInterestedTest : NewsListJobs() {
    @Test
    fun notInterestedRemovesTheItemAndTheServerNoLongerSendsIt() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            scrollTo("头条新闻第2条")
            rule.onNode(hasContentDescription("不感兴趣") and hasAnyAncestor(hasText("头条新闻第2条", substring = true))).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.not_interested_view).performClick()
            rule.waitUntil(5_000) { rule.onAllNodes(hasText("头条新闻第2条", substring = true)).fetchSemanticsNodes().isEmpty() }
            pullToRefresh("2")
            scrollTo("头条新闻第3条")
            rule.onNodeWithText("头条新闻第2条", substring = true).assertDoesNotExist()
        }
    }
}

/** An opened item is recorded as read: its title shows grey in the list loaded again (new items from the server). */
class ReadHistoryTest : NewsListJobs() {
    /** The colour that the title with this text is drawn in. */
    private fun titleColor(title: String): Color {
        val layout = ArrayList<TextLayoutResult>()
        rule.onNodeWithText(title, substring = true, useUnmergedTree = true).fetchSemanticsNode()
            .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layout)
        return layout[0].layoutInput.style.color
    }

    @Test
    fun anOpenedItemShowsAsReadWhenTheListIsLoadedAgain() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("头条")
            rule.onNodeWithText("时政").performClick()
            waitFor("时政新闻第1条")
            assertNotEquals(Color.Gray, titleColor("时政新闻第1条"))
            rule.onNodeWithText("时政新闻第1条", substring = true).performClick()
            pullToRefresh("4")
            waitFor("时政新闻第1条")
            assertEquals(Color.Gray, titleColor("时政新闻第1条"))
            assertNotEquals(Color.Gray, titleColor("时政新闻第2条"))
        }
    }
}
