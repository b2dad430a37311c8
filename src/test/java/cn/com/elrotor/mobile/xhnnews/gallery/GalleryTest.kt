/*
 * Opens a photo set from the 头条 list in GalleryActivity and checks its pager. The index, total and
 * caption views follow the current page. Building a second gallery from an intent that carries its
 * own pictures leaves the first gallery's three pages as they were. openThePhotoSet does the
 * shared setup and navigation and waits until the pager's adapter has pictures. It then hands the
 * activity to each test's check inside onActivity, while the scenario is still open.
 */
package cn.com.elrotor.mobile.xhnnews.gallery

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.base.widget.HackyViewPager
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import guideSeen
import pointAppAt
import standInServer

/** A photo set (图集) of the news list opens in the gallery, which pages through its pictures and captions. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun photoSetPagesThroughItsPicturesWithTheirCaptions() = openThePhotoSet { activity ->
        val pager = activity.findViewById<HackyViewPager>(R.id.pager)
        // Reads the view by id each time, so the value is current after each page change.
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals("1" to "/3", text(R.id.txt_index) to text(R.id.txt_index_all))
        assertEquals("第1张：江边晨景", text(R.id.txt_content))
        // Idling the looper after setting currentItem lets the update the page change posts take
        // effect before the texts are read.
        pager.currentItem = 1
        ShadowLooper.idleMainLooper()
        assertEquals("2" to "第2张：古城街巷", text(R.id.txt_index) to text(R.id.txt_content))
        pager.currentItem = 2
        ShadowLooper.idleMainLooper()
        assertEquals("3" to "第3张：山间云海", text(R.id.txt_index) to text(R.id.txt_content))
    }

    /** A second gallery (a detail page's pictures, passed in the intent) leaves the first one's pictures and captions. */
    @Test
    fun aSecondGalleryLeavesTheFirstOnesPictures() = openThePhotoSet { activity ->
        val second = Intent(activity, GalleryActivity::class.java).putExtra("from", 1)
            .putExtra("imgs", arrayOf(standInServer.baseUrl() + "welcome/pic/101.png")).putExtra("txts", arrayOf("另一张"))
        // The second gallery is only built and set up. The first activity's pager must still hold
        // its 3 pages and its own caption.
        Robolectric.buildActivity(GalleryActivity::class.java, second).setup()
        val pager = activity.findViewById<HackyViewPager>(R.id.pager)
        assertEquals(3, pager.adapter!!.count)
        pager.currentItem = 2
        ShadowLooper.idleMainLooper()
        assertEquals("第3张：山间云海", activity.findViewById<TextView>(R.id.txt_content).text.toString())
    }

    /** From the news list: the photo set 头条新闻第4条 opened in the gallery, its three pictures loaded; then [check]. */
    private fun openThePhotoSet(check: (GalleryActivity) -> Unit) {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        ActivityScenario.launch(SplashActivity::class.java).use {
            // The news list is the node that scrolls vertically and supports scrolling to an
            // index.
            val list = rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            // Scrolling to the item fails until the list holds it, so failures are retried for up
            // to 30 s.
            rule.waitUntil(30_000) { runCatching { list.performScrollToNode(hasText("头条新闻第4条", substring = true)) }.isSuccess }
            // Drains the intents already started, so the one read after the tap belongs to the
            // photo set.
            while (app.nextStartedActivity != null) Unit
            rule.onNodeWithText("头条新闻第4条", substring = true).performClick()
            val intent = app.nextStartedActivity
            assertEquals(GalleryActivity::class.java.name, intent.component!!.className)
            ActivityScenario.launch<GalleryActivity>(intent).onActivity { activity ->
                val pager = activity.findViewById<HackyViewPager>(R.id.pager)
                // While the adapter is empty, sleeps 50 ms and idles, up to 100 times. Once the
                // pictures are in, the remaining turns do nothing.
                repeat(100) { if (pager.adapter!!.count == 0) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
                assertEquals(3, pager.adapter!!.count)
                // check runs inside onActivity, so its assertions run while the gallery is still
                // open.
                check(activity)
            }
        }
    }
}
