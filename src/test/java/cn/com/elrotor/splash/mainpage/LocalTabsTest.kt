/*
 * Robolectric test showing that when the server cannot be reached, the main page falls back to the
 * local bottom tabs 新闻, 视听, 政务 and 我的. The app is pointed at a local port that nothing is
 * listening on.
 */
package cn.com.elrotor.splash.mainpage

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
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

/** With no server, the bottom tabs are the local ones. */
@RunWith(RobolectricTestRunner::class)
class LocalTabsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
    }

    @Test
    fun withTheServerDownTheLocalTabsShow() {
        // Binding port 0 takes a free port, and closing the socket right away leaves an address
        // that refuses connections.
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        pointAppAt("http://127.0.0.1:$closedPort/")
        agreeToPrivacyPolicy()
        ActivityScenario.launch(SplashActivity::class.java).use {
            // Waits for Compose to settle before checking that all four local tab labels exist.
            rule.waitForIdle()
            listOf("新闻", "视听", "政务", "我的").forEach { rule.onNodeWithText(it).assertExists() }
        }
    }
}
