package cn.com.elrotor.loginutil

import android.widget.ViewFlipper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.loginutil.AccountJobs.waitFor
import com.elrotor.xhn.social_sdk_library.WebPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signedInAsReader
import java.net.URL

/**
 * Daily sign-in from the 我的 tab: 去签到 opens the server's sign page; its sign button credits the
 * points once (a second tap says already signed), and back in the app the tab shows 已签到.
 */
@RunWith(RobolectricTestRunner::class)
class DailySignInTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun signingOnTheSignPageShowsSignedInTheApp() {
        signedInAsReader()
        val scenario = AccountJobs.start(rule)
        var flipper: ViewFlipper? = null
        scenario.onActivity { flipper = it.findViewById(R.id.vf_sign_btn) }
        assertEquals(0, waitFor { flipper!!.takeIf { it.isShown }?.displayedChild })

        flipper!!.performClick()
        val page = AccountJobs.next<WebPageActivity>().intent.getStringExtra("url")!!
        // What the page's sign button asks, twice.
        val button = "$page?oauth_token=token-reader-1&appid=9"
        assertTrue("签到成功，积分 10" in URL(button).readText())
        assertTrue("今日已签到" in URL(button).readText())

        scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        // The news header's sign icon asks the server again when it shows on a resumed page.
        rule.onNodeWithText("新闻").performClick()
        rule.onNodeWithText("我的").performClick()
        waitFor { flipper!!.displayedChild.takeIf { it == 1 } }
    }
}
