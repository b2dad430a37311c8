package com.evnedor.wxhn.newslist.home.views

import agreeToPrivacyPolicy
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import behindTheSignatureCheck
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import guideSeen
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pointAppAt
import screenTexts
import standInServer

/** The 卡片 channel's card items each draw with their own card: a text only that card shows. */
@RunWith(RobolectricTestRunner::class)
class NewsTabCardsTest {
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
        rule.waitUntil(20_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) { println("SCREEN " + screenTexts(rule)); throw e }

    private fun openCardsChannel() {
        waitFor("头条新闻第1条")
        rule.onNodeWithText("卡片").performClick()
        waitFor("热文速递·第1条")
    }

    private fun scrollTo(text: String): Boolean {
        val lists = rule.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        return (0 until lists.fetchSemanticsNodes().size).any { runCatching { lists[it].performScrollToNode(hasText(text)) }.isSuccess }
    }

    @Test
    fun eachCardItemDrawsItsCard() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            openCardsChannel()
            listOf(
                "热文速递·第1条",             // ListCard, 24小时热文 (viewType 28)
                "市州快讯·第1条",             // ListCard, 市州精选 (viewType 32)
                "辣评：公交线路调整要听民声",   // JinRiLaPing: the pager's commentary
                "辣评：夜市烟火气里的城市温度", // JinRiLaPingSubList: a single commentary
                "编辑精选：湘江夜色",          // MainEditorRecommend: the pager's picture title
                "讲好湖南故事",               // XinHuNanHaoRecommend: an account's line
                "记录长沙的每一天",            // BenKeRec: an account's line
                "湖南日报号",                 // XinHuNanHaoHead: the account above its item
            ).forEach { text -> check(scrollTo(text)) { "no card shows $text" } }
        }
    }

    /** Opens the page the tap started and waits for [text] on it (drawn by Compose or by an item View). */
    private fun nextPageShows(text: String) =
        ActivityScenario.launch<Activity>(shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity).use { page ->
            fun View.texts(): List<String> = if (this is TextView) listOf(this.text.toString()) else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else emptyList()
            rule.waitUntil(20_000) {
                var viewTexts = emptyList<String>()
                page.onActivity { viewTexts = it.window.decorView.texts() }
                text in viewTexts || rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
            }
        }

    /** "更多" opens the card's list page: 今日辣评's commentaries (each a single commentary), the 24h card's column. */
    @Test
    fun moreOpensTheCardsList() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            openCardsChannel()
            // The 24h list card's "更多" row (its arrow merged into it), the first of the two list cards
            rule.onAllNodes(hasText("更多") and hasContentDescription("arrow"))[0].performClick()
            nextPageShows("24小时热闻榜·第1条")
            scrollTo("辣评：公交线路调整要听民声")
            // 今日辣评's arrow beside "更多", clickable on its own
            rule.onNode(hasContentDescription("arrow") and hasClickAction() and !hasText("更多")).performClick()
            nextPageShows("辣评：湘菜出海香飘四方")
        }
    }

    /** 主编推荐's "更多" opens the editor's picks page (Material's collapsing header) with the picks as its rows. */
    @Test
    fun editorsPicksMoreOpensTheirPage() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            openCardsChannel()
            check(scrollTo("编辑精选：湘江夜色"))
            rule.onNode(hasText("更多") and hasClickAction() and hasAnySibling(hasText("主编推荐"))).performClick()
            nextPageShows("主编推荐：岳麓书院的千年书声")
        }
    }
}
