/*
 * Launches the app from SplashActivity and waits for the news header's 报纸 icon. The icon is
 * tapped, and the newspaper activity is built by hand from the intent the tap recorded. The test
 * then checks which page that activity's web view loads before and after a paper is tapped. The
 * all-channels button's started intent is read from the same recorded queue. The compose rule
 * comes from NewsListJobs, and the local polling helper keeps the main looper turning while it
 * waits.
 */
package cn.com.elrotor.mobile.wxhn

import android.app.Application
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.dingyue.clouddingyue.CloudDingyueActivity
import cn.com.elrotor.mobile.xhnnews.newspaper.NewsPaperActivity
import com.evnedor.wxhn.newslist.home.NewsListJobs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standInServer

/** The news header's newspaper icon opens the newspaper (its papers, each page on a tap); its all-channels button opens the channel list. */
class ActionBarPagesTest : NewsListJobs() {
    /**
     * Polls every 50 ms for up to 20 s of wall-clock time, idling the main looper between polls so
     * that posted work can run. The final check throws IllegalStateException if the condition
     * still fails, so a timeout fails the test instead of passing silently.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        check(condition())
    }

    @Test
    fun newspaperIconAndAllChannelsButtonOpenTheirPages() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            rule.waitUntil(60_000) { rule.onAllNodes(hasContentDescription("报纸")).fetchSemanticsNodes().isNotEmpty() }
            val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
            rule.onNodeWithContentDescription("报纸").performClick()
            // Robolectric records started activities without running them, so the newspaper page
            // is built from the intent the tap recorded; nextStartedActivity also removes that
            // intent from the queue.
            val paper = Robolectric.buildActivity(NewsPaperActivity::class.java, app.nextStartedActivity).setup().get()
            // Two rows mean both papers have loaded. Before any tap the web view must hold the
            // hnrb page, and tapping the row at index 1 must switch it to xxsb.
            waitUntil { paper.binding.paperList.childCount == 2 }
            assertEquals(standInServer.baseUrl() + "newspaper/page/hnrb", paper.binding.webView.url)
            paper.binding.paperList.getChildAt(1).performClick()
            assertEquals(standInServer.baseUrl() + "newspaper/page/xxsb", paper.binding.webView.url)

            // The header is still in the splash activity's compose tree, so the button is tapped
            // there. The check reads the next queued intent, which this click adds after the
            // newspaper intent was already taken.
            rule.onNodeWithContentDescription("全部频道").performClick()
            assertEquals(CloudDingyueActivity::class.java.name, app.nextStartedActivity.component!!.className)
        }
    }
}
