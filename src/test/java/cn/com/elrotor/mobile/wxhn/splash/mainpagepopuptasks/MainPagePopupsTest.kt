package cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import guideSeen
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import org.junit.Assert.assertEquals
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

/** The popups over the main page once the splash steps are done. */
@RunWith(RobolectricTestRunner::class)
class MainPagePopupsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
    }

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

    /** What find gives once it gives something (within 10 s), with the main thread and its clock running. */
    private fun <V> waitFor(scenario: ActivityScenario<SplashActivity>, find: (Activity) -> V?): V? {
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
