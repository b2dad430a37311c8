package cn.com.elrotor.splash.mainpage

import android.Manifest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import agreeToPrivacyPolicy
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.wxhn.splash.tasks.signaturePrefKey
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pointAppAt
import startProcessLifecycle

/** With no server, the bottom tabs are the local ones. */
@RunWith(RobolectricTestRunner::class)
class LocalTabsTest {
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
    fun withTheServerDownTheLocalTabsShow() {
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        pointAppAt("http://127.0.0.1:$closedPort/")
        agreeToPrivacyPolicy()
        startProcessLifecycle()
        ActivityScenario.launch(SplashActivity::class.java).use {
            rule.waitForIdle()
            listOf("新闻", "视听", "政务", "我的").forEach { rule.onNodeWithText(it).assertExists() }
        }
    }
}
