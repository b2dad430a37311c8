package com.elrotor.xhn.social_sdk_library

import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.common.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.x5webview.X5WebView
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import guideSeen
import pointAppAt
import standInServer

/** Links open in the in-app browser; its share button shares through the share sheet. */
@RunWith(RobolectricTestRunner::class)
class ShareAndWebPageTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        behindTheSignatureCheck()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        guideSeen()
    }

    @Test
    fun tappingTheSplashAdOpensItsLinkInTheBrowser() {
        // the device's clock reads today (Robolectric's starts at 1970; the app keeps only today's ads),
        // and the ads an earlier run of the app fetched, as it does on coming to the foreground
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // The ads are fetched and the test waits for them before the splash screen starts, so the
        // splash screen has an ad to show.
        WelcomeInstance.getInstance().requestWelcome()
        waitFor { WelcomeInstance.getInstance().welcomeAds.isNotEmpty() }
        ActivityScenario.launch(SplashActivity::class.java).use {
            // Waits up to 10 s for the ad label to appear on the splash screen.
            rule.waitUntil(10_000) { rule.onAllNodes(hasText("广告")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("广告").performClick()
            val started = shadowOf(app).nextStartedActivity
            assertEquals(WebPageActivity::class.java.name, started.component?.className)
            // The ad's link is passed to the browser in the "url" extra.
            assertEquals("https://h5.news-cloud.example/app/?page=welcome101", started.getStringExtra("url"))
        }
    }

    @Test
    fun sharingAPageFromTheBrowserEarnsTheUserPoints() {
        // A token and mobile number in user_info let the app treat the user as signed in when the
        // award request is sent.
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
            .putString("oauth_token", "tok-share").putString("mobile", "13800000000").commit()
        // Waits for the app info to be loaded before the page is opened.
        waitFor { AppInfoManager.isReady() }
        val url = "http://127.0.0.1/page/share-me"
        SPIInstance.umengService.openWebPage(app, url, "分享测试", true)
        // Launches the browser from the intent that openWebPage queued.
        ActivityScenario.launch<WebPageActivity>(shadowOf(app).nextStartedActivity).use { scenario ->
            scenario.onActivity {
                // The X5WebView is the first child of webContainer, and it must hold the requested
                // URL.
                assertEquals(url, (it.findViewById<ViewGroup>(R.id.webContainer).getChildAt(0) as X5WebView).url)
                // common_right is the browser's share button, which opens the share panel.
                it.findViewById<View>(R.id.common_right).performClick()
            }
            // Idling lets the share panel appear before its WeChat entry is clicked.
            ShadowLooper.idleMainLooper()
            scenario.onActivity { it.findViewById<View>(R.id.share_weixin).performClick() }
            waitFor { standInServer.awaitPointsAwards(1, 50).isNotEmpty() }
            // Exactly one award must have been recorded, holding the token written to preferences
            // above and the rule id r-comment.
            val award = standInServer.awaitPointsAwards(1, 0).single()
            assertEquals("tok-share", award["oauth_token"])
            assertEquals("r-comment", award["rule_id"])
        }
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each round. The final check
     * re-evaluates the condition and throws IllegalStateException if it still fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        check(condition()) { "timed out" }
    }
}
