/*
 * Covers submitting a witness video. Setup signs the user in by writing an oauth token and uid
 * straight into the `user_info` shared preferences. The test opens the submit page from the 视听
 * tab's button and checks that sending without a title shows a refusal toast. It then returns a
 * picked video file through the shadow activity's result, sends it with a title, and waits for the
 * page to finish. Next it opens the user's works through the media service and reads the 审核中 tab.
 * Last, it starts the app again and checks that the public witness list omits the new title.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.submit

import agreeToPrivacyPolicy
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import behindTheSignatureCheck
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage.WitnessPersonalHomePageActivity
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import guideSeen
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import pointAppAt
import standInServer

/**
 * Submitting a witness video (from the 视听 tab's submit button): an empty title is refused; a
 * picked video with a title is uploaded and handed in, and the user's works list it under review;
 * the public witness list does not.
 */
@RunWith(RobolectricTestRunner::class)
class WitnessSubmitTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        // `commit()` writes synchronously, so the token and uid are stored before the splash
        // activity starts.
        ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("user_info", Context.MODE_PRIVATE)
            .edit().putString("oauth_token", "token-reader-2").putString("uid", "1002").commit()
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Idles the main looper until [done] (at most 20 s). */
    private fun idleUntil(done: () -> Boolean) {
        // Gives up silently after 20 s; each round runs the due main-looper tasks, then sleeps 50
        // ms.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    @Test
    fun aTitledVideoIsUploadedAndListedBackAndAnEmptyTitleIsRefused() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val submit = ActivityScenario.launch(SplashActivity::class.java).use { scenario ->
            rule.waitUntil(60_000) { rule.onAllNodes(hasText("头条新闻第1条", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("视听").performClick()
            var button: View? = null
            rule.waitUntil(20_000) {
                // Only a shown button counts, because the tab's views can exist before they become
                // visible.
                scenario.onActivity { button = views(it.window.decorView).firstOrNull { v -> v.id == R.id.witness_submit_button && v.isShown } }
                button != null
            }
            // Drains earlier intents so that the one popped after the click is the submit page's;
            // it becomes the value of `use`.
            while (app.nextStartedActivity != null) Unit
            scenario.onActivity { button!!.performClick() }
            app.nextStartedActivity
        }
        assertEquals(WitnessSubmitActivity::class.java.name, submit.component!!.className)

        // Downloads the server's clip into a temp file, so the picker result below carries a
        // `file:` URI to real video bytes.
        val clip = File.createTempFile("clip", ".mp4").apply { writeBytes(URL(standInServer.baseUrl() + "media/witness.mp4").readBytes()) }
        ActivityScenario.launch<WitnessSubmitActivity>(submit).use { scenario ->
            scenario.onActivity { it.findViewById<View>(R.id.witness_submit_send).performClick() }
            // The toast uses a custom view whose message sits in the base module's `tvToast`. The
            // safe calls turn a missing toast into null, which fails the comparison.
            assertEquals("请填写标题", ShadowToast.getLatestToast()?.view?.findViewById<TextView>(cn.com.elrotor.mobile.base.R.id.tvToast)?.text?.toString())

            var page: Activity? = null
            scenario.onActivity { a ->
                page = a
                a.findViewById<View>(R.id.witness_submit_pick).performClick()
                val picker = shadowOf(a).nextStartedActivityForResult
                assertEquals("video/*", picker.intent.type)
                // Delivers `RESULT_OK` with the clip's URI to the activity as the picker's answer,
                // before the title is typed and send is clicked.
                shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
                a.findViewById<EditText>(R.id.witness_submit_title).setText("湘江边的晚霞")
                a.findViewById<View>(R.id.witness_submit_send).performClick()
            }
            // finish() leaves an ActivityScenario's state as it was under Robolectric; the page says it is finishing.
            idleUntil { page!!.isFinishing }
            // Fails if the page has not begun finishing within the 20 s of polling.
            assertTrue(page!!.isFinishing)
        }

        // Drains old intents, so the one read after `openPersonalWorks()` is the works page it
        // starts.
        while (app.nextStartedActivity != null) Unit
        SPIInstance.mediaService.openPersonalWorks()
        ActivityScenario.launch<WitnessPersonalHomePageActivity>(app.nextStartedActivity).use { scenario ->
            scenario.onActivity { a -> views(a.window.decorView).first { it.id == R.id.custom_tab_title && (it as TextView).text == "审核中" }.performClick() }
            var titles = emptyList<String>()
            rule.waitUntil(20_000) {
                scenario.onActivity { a ->
                    val underReview = (a.findViewById<ViewPager>(R.id.personal_pager).adapter as FragmentPagerItemAdapter).getPage(1)?.view
                    titles = underReview?.let { page -> views(page).filter { it.id == R.id.witness_title }.map { (it as TextView).text.toString() } }.orEmpty()
                }
                titles.isNotEmpty()
            }
            assertEquals(listOf("湘江边的晚霞"), titles)
        }

        // the 视听 tab's witness list, loaded anew, does not show it while it is under review
        ActivityScenario.launch(SplashActivity::class.java).use { scenario ->
            rule.waitUntil(60_000) { rule.onAllNodes(hasText("头条新闻第1条", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("视听").performClick()
            var titles = emptyList<String>()
            rule.waitUntil(20_000) {
                // The fresh splash launch loads the witness list anew, and only shown titles are
                // collected.
                scenario.onActivity { titles = views(it.window.decorView).filter { v -> v.id == R.id.witness_title && v.isShown }.map { v -> (v as TextView).text.toString() } }
                titles.isNotEmpty()
            }
            // On failure the assertion message is the full list of titles that were shown.
            assertFalse(titles.toString(), "湘江边的晚霞" in titles)
        }
    }
}
