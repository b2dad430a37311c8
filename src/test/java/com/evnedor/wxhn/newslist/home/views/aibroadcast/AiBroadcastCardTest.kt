/*
 * Opens the AI播报 channel from the splash activity, checks the AI broadcast card's first 24h line
 * and its 早安新闻 tab, then taps 查看全部 and checks the intent that the tap starts and the page that
 * intent opens. The setup calls run inside the test instead of a @Before. On a timeout, waitFor
 * prints every text on screen through screenTexts and then rethrows.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import agreeToPrivacyPolicy
import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import behindTheSignatureCheck
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.aibroadcast.AiBroadcastActivity
import guideSeen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pointAppAt
import screenTexts
import standInServer

/** The AI播报 channel's AI broadcast item draws the AI broadcast card; its 查看全部 opens the AI broadcast page. */
@RunWith(RobolectricTestRunner::class)
class AiBroadcastCardTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun waitFor(text: String) = try {
        rule.waitUntil(20_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) { println("SCREEN " + screenTexts(rule)); throw e }

    @Test
    fun aiBroadcastItemDrawsTheCardAndOpensTheBroadcastPage() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("头条新闻第1条")
            rule.onNodeWithText("AI播报").performClick()
            waitFor("24h热闻·长沙地铁新线今日开通") // the card's 24h page, its first line
            rule.onNodeWithText("早安新闻").assertExists() // the card's tab row
            // Drains every activity start recorded so far, including those during launch, so the
            // next nextStartedActivity is the one that the tap starts.
            while (app.nextStartedActivity != null) Unit
            rule.onNodeWithText("查看全部").performClick()
            val intent = app.nextStartedActivity
            assertEquals(AiBroadcastActivity::class.java.name, intent.component!!.className)
            // -1 is returned only when the extra is absent, so this also fails if pageIndex was
            // never put into the intent.
            assertEquals(0, intent.getIntExtra("pageIndex", -1))
            // Launching the page from the captured intent shows that it starts and loads its
            // content, found through the same rule.
            ActivityScenario.launch<AiBroadcastActivity>(intent).use { waitFor("AI播报精选") }
        }
    }
}
