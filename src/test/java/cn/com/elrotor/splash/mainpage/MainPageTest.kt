package cn.com.elrotor.splash.mainpage

import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import guideSeen
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pointAppAt
import standInServer

/** The main page behind the signing-certificate check and the privacy agreement. */
@RunWith(RobolectricTestRunner::class)
class MainPageTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
    }

    @Test
    fun backTwiceOnTheFirstTabMovesTheTaskToTheBack() {
        ActivityScenario.launch(SplashActivity::class.java).use { scenario ->
            rule.onNodeWithText("新闻").assertExists()
            // A first press only warns: the prompt is shown in the app's custom toast layout, read
            // through its tvToast view.
            scenario.onActivity { it.onBackPressed() }
            val toast = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(cn.com.elrotor.mobile.base.R.id.tvToast)
            assertEquals("再按一次退出示例新闻", toast?.text?.toString())
            // Both checks run in one onActivity block, so the second press follows the first
            // immediately.
            scenario.onActivity {
                assertFalse(shadowOf(it).isTaskMovedToBack)
                it.onBackPressed()
                // The second press moves the task to the back rather than finishing the activity.
                assertTrue(shadowOf(it).isTaskMovedToBack)
            }
        }
    }
}
