package com.evnedor.wxhn.newslist.home.views.video

import agreeToPrivacyPolicy
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import behindTheSignatureCheck
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import guideSeen
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pointAppAt
import standInServer

/** The 本地 channel's video item draws the video card; its like goes to the server and shows. */
@RunWith(RobolectricTestRunner::class)
class VideoCardTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
    }

    private fun waitFor(text: String) =
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theVideoCardShowsItsTitleAndDurationAndCountsALike() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("头条新闻第1条：要闻")
            rule.onNodeWithText("本地").performClick()
            waitFor("本地新闻第1条：要闻")
            rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                .performScrollToNode(hasContentDescription("video_zan"))
            rule.onNodeWithText("本地视频：湘江边的清晨").assertExists()
            rule.onNodeWithText("02:05").assertExists()
            val before = standInServer.getNewsSupport("9", "310")!!.toInt()
            rule.onNode(hasText("$before") and hasAnySibling(hasContentDescription("video_zan")), useUnmergedTree = true).assertExists()
            rule.onNodeWithContentDescription("video_zan", useUnmergedTree = true).performClick()
            rule.waitUntil(10_000) {
                rule.onAllNodes(hasText("${before + 1}") and hasAnySibling(hasContentDescription("video_zan")), useUnmergedTree = true)
                    .fetchSemanticsNodes().isNotEmpty()
            }
            assertEquals("${before + 1}", standInServer.getNewsSupport("9", "310"))
        }
    }
}
