/*
 * Passes the signature check, guide and consent, and confirms that exactly ad 101 was fetched
 * before launch. It then launches the splash and waits for the ad's 跳过 button. After the tap the
 * button must disappear and the main page's 我的 tab must appear.
 */
package cn.com.elrotor.mobile.wxhn.ad

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import guideSeen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pointAppAt
import standInServer
import welcomeAdsFetched

/** The welcome ad step shows the server's ad; skip moves on to the main page. */
@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun theServersAdShowsAndSkipMovesOn() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        assertEquals(listOf("101"), welcomeAdsFetched())
        ActivityScenario.launch(SplashActivity::class.java).use {
            // Matched as a substring, so other text on the same node around 跳过 still matches.
            rule.waitUntil(5_000) { rule.onAllNodes(hasText("跳过", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("广告").assertExists()
            rule.onNodeWithText("跳过", substring = true).performClick()
            // Waiting for the button to vanish first makes the 我的 check below run after the ad
            // step has left, not against a tree that still shows the ad.
            rule.waitUntil(5_000) { rule.onAllNodes(hasText("跳过", substring = true)).fetchSemanticsNodes().isEmpty() }
            rule.onNodeWithText("我的").assertExists()
        }
    }
}
