package com.evnedor.wxhn.newslist.home.views.vote

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import guideSeen
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pointAppAt
import standInServer

/** The vote card in the news tab's 头条 list: a vote and a like go to the server and show. */
@RunWith(RobolectricTestRunner::class)
class VoteCardTest {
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
    fun aVoteIsCountedAndTheCardShowsTheNewShares() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("公交地铁")
            rule.onNodeWithText("公交地铁").performScrollTo().performClick()
            rule.onNodeWithText("提交投票").performScrollTo().performClick()
            waitFor("66.67%")
            rule.onNodeWithText("33.33%").assertExists()
        }
    }

    @Test
    fun aLikeIsCountedAndShown() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("公交地铁")
            val before = standInServer.getNewsSupport("9", "220")!!.toInt()
            rule.onAllNodesWithContentDescription("bottom_zan")[0].performScrollTo().performClick()
            rule.waitUntil(10_000) { standInServer.getNewsSupport("9", "220")!!.toInt() == before + 1 }
            rule.onNode(hasText("${before + 1}") and hasAnySibling(hasContentDescription("bottom_zan"))).assertExists()
        }
    }
}
