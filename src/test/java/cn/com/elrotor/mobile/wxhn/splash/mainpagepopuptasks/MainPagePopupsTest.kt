package cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.app.NotificationManager
import android.content.Context
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import guideSeen
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.main.widget.HuodongPopWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pointAppAt
import java.util.concurrent.TimeUnit
import standInServer

/** The popups over the main page once the splash steps are done (each test a class: the popups run once per process). */
@RunWith(RobolectricTestRunner::class)
abstract class MainPagePopups {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
    }

    /** What find gives once it gives something (within 10 s), with the main thread and its clock running. */
    protected fun <V> waitFor(scenario: ActivityScenario<SplashActivity>, find: (Activity) -> V?): V? {
        var found: V? = null
        val end = System.nanoTime() + 10_000_000_000
        while (found == null && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            rule.mainClock.advanceTimeBy(50)
            scenario.onActivity { found = find(it) }
            if (found == null) Thread.sleep(50)
        }
        return found
    }
}

class ActivityPopupTest : MainPagePopups() {
    /** The server's activity picture (app config huodong.big) pops up; its close button takes it away. */
    @Test
    fun theServersActivityPopupShowsAndClosesOnItsCloseButton() {
        // A first start fetches the app config and stores its activity; the next start (a new
        // process: nothing shown in it yet) shows the stored one.
        ActivityScenario.launch(SplashActivity::class.java).use { scenario ->
            waitFor(scenario) { SharedPreferencesTools.getHuodong().takeIf { it.isNotEmpty() } }
        }
        HuodongPopWindow.setShown(false)
        ActivityScenario.launch(SplashActivity::class.java).use { scenario ->
            rule.onNodeWithText("新闻").assertExists()
            val close = waitFor(scenario) { it.window.decorView.findViewById<android.view.View>(R.id.ivClose) }
            assertNotNull("activity popup", close)
            close!!.performClick()
            ShadowLooper.idleMainLooper()
            scenario.onActivity { assertNull(it.window.decorView.findViewById(R.id.ivBg)) }
        }
    }
}

class NotificationPromptTest : MainPagePopups() {
    /** With the app's notifications off, the main page asks to turn them on. */
    @Test
    fun notificationsOffBringTheNotificationPrompt() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        ActivityScenario.launch(SplashActivity::class.java).use { scenario ->
            rule.onNodeWithText("新闻").assertExists()
            val title = waitFor(scenario) { it.window.decorView.findViewById<TextView>(com.lxj.xpopup.R.id.tv_title) }
            assertEquals("开启通知", title?.text?.toString())
        }
    }
}

class PromotionCodeTest : MainPagePopups() {
    /** A promotion code copied before the start is checked with the server; its dialog's 立即查看 opens the code's page. */
    @Test
    fun aCopiedPromotionCodeLeadsToItsPage() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<Application>()
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", "XHN2023"))
        ActivityScenario.launch(SplashActivity::class.java).use { scenario ->
            rule.onNodeWithText("新闻").assertExists()
            val title = waitFor(scenario) { it.window.decorView.findViewById<TextView>(com.lxj.xpopup.R.id.tv_title) }
            assertEquals("推广大使邀请", title?.text?.toString())
            scenario.onActivity { it.window.decorView.findViewById<android.view.View>(com.lxj.xpopup.R.id.tv_confirm).performClick() }
            val page = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == com.elrotor.xhn.social_sdk_library.WebPageActivity::class.java.name }
            assertEquals("https://h5.news-cloud.example/promote/XHN2023", page.getStringExtra("url"))
        }
    }
}
