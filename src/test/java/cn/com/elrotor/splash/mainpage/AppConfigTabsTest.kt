package cn.com.elrotor.splash.mainpage

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import guideSeen
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pointAppAt
import standInServer

/** The bottom tabs follow the app config that the server sends. */
@RunWith(RobolectricTestRunner::class)
class AppConfigTabsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
    }

    @Test
    fun theTabRowFollowsTheServersConfig() {
        // Set before pointAppAt, so the app's first config request already receives these two
        // tabs.
        standInServer.setAppConfigTabs("""[{"id":"1","name":"要闻","is_show":true,"is_h5":false},{"id":"6","name":"个人","is_show":true,"is_h5":false}]""")
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        ActivityScenario.launch(SplashActivity::class.java).use {
            // Waits up to 10 s for the 个人 tab, the sign that the server's config has been applied.
            rule.waitUntil(10_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("个人")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("要闻").assertExists()
            // 视听 is one of the local tabs, so its absence shows the server's list replaced them.
            rule.onNodeWithText("视听").assertDoesNotExist()

            standInServer.setAppConfigTabs("""[{"id":"1","name":"要闻","is_show":true,"is_h5":false},{"id":"3","name":"视频","is_show":true,"is_h5":false},{"id":"6","name":"个人","is_show":true,"is_h5":false}]""")
            // refresh() requests the config again, and the tab row must pick up the added 视频 tab
            // without a restart.
            AppConfigInstance.refresh()
            rule.waitUntil(10_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("视频")).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
