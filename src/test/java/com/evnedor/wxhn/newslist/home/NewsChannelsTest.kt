package com.evnedor.wxhn.newslist.home

import agreeToPrivacyPolicy
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import org.junit.Assert.assertEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import behindTheSignatureCheck
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import guideSeen
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import android.view.View
import com.evnedor.wxhn.newslist.R
import androidx.compose.ui.test.onAllNodesWithContentDescription
import org.robolectric.shadows.ShadowLooper
import org.robolectric.RobolectricTestRunner
import pointAppAt
import screenTexts
import standInServer

/** The news tab shows the server's channels; tapping a channel's tab shows that channel's list. */
@RunWith(RobolectricTestRunner::class)
class NewsChannelsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
    }

    private fun waitFor(text: String) = try {
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) { println("SCREEN " + screenTexts(rule)); println("REQ " + standInServer.newsListRequests); throw e }

    @Test
    fun tappingAChannelShowsItsList() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("头条新闻第1条")
            println(screenTexts(rule))
            rule.onNodeWithText("本地").performClick()
            waitFor("本地新闻第1条")
            println(screenTexts(rule))
        }
    }

    /** The news list under the channel row (it scrolls vertically to an index). */
    private fun list() = rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))

    /** Scrolls the list to the item with this text once it is there. */
    private fun scrollTo(text: String) =
        rule.waitUntil(10_000) { runCatching { list().performScrollToNode(hasText(text, substring = true)) }.isSuccess }

    @Test
    fun loadMoreStopsAtTheServersLastPageAndPullRefreshesTheFirst() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("头条新闻第1条")
            list().performScrollToNode(hasText("加载中，请稍候..."))
            scrollTo("头条新闻第12条")
            scrollTo("已经到底了")
            println(screenTexts(rule))
            val pages = { standInServer.newsListRequests.filter { it["classid"] == "2" }.map { it["page"] } }
            println(pages())
            rule.onAllNodes(hasText("加载中，请稍候...")).assertCountEquals(0)
            assertEquals(listOf("1", "2"), pages().distinct())
            val firstPages = pages().count { it == "1" }
            list().performScrollToIndex(0)
            list().performTouchInput { down(center); repeat(30) { moveBy(Offset(0f, 20f), 16) }; up() }
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); pages().count { it == "1" } > firstPages }
            scrollTo("加载中，请稍候...")
        }
    }

    @Test
    fun notInterestedRemovesTheItemAndTheServerNoLongerSendsIt() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("头条新闻第1条")
            rule.onAllNodesWithContentDescription("不感兴趣")[1].performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.not_interested_view).performClick()
            rule.waitUntil(5_000) { rule.onAllNodes(hasText("头条新闻第2条", substring = true)).fetchSemanticsNodes().isEmpty() }
            val requests = standInServer.newsListRequests.size
            list().performTouchInput { down(center); repeat(30) { moveBy(Offset(0f, 20f), 16) }; up() }
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); standInServer.newsListRequests.size > requests }
            Thread.sleep(500)
            rule.onNodeWithText("头条新闻第1条", substring = true).assertExists()
            rule.onNodeWithText("头条新闻第2条", substring = true).assertDoesNotExist()
        }
    }
}
