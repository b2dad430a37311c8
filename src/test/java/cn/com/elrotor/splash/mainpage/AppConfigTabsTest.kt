package cn.com.elrotor.splash.mainpage

import android.Manifest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import agreeToPrivacyPolicy
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.wxhn.splash.tasks.signaturePrefKey
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pointAppAt
import standInServer
import startProcessLifecycle

/** The bottom tabs follow the app config that the server sends. */
@RunWith(RobolectricTestRunner::class)
class AppConfigTabsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        SharedPreferencesTools.setCommonDataBoolean(signaturePrefKey, false)
        SharedPreferencesTools.cancelGuide(ApplicationProvider.getApplicationContext(), "showhelp_9_1")
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @Test
    fun theTabRowFollowsTheServersConfig() {
        standInServer.setAppConfigTabs("""[{"id":"1","name":"要闻","is_show":true,"is_h5":false},{"id":"6","name":"个人","is_show":true,"is_h5":false}]""")
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        startProcessLifecycle()
        ActivityScenario.launch(SplashActivity::class.java).use {
            rule.waitUntil(10_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("个人")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("要闻").assertExists()
            rule.onNodeWithText("视听").assertDoesNotExist()

            standInServer.setAppConfigTabs("""[{"id":"1","name":"要闻","is_show":true,"is_h5":false},{"id":"3","name":"视频","is_show":true,"is_h5":false},{"id":"6","name":"个人","is_show":true,"is_h5":false}]""")
            AppConfigInstance.refresh()
            rule.waitUntil(10_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("视频")).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
