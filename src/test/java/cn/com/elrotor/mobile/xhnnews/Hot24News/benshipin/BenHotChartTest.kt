/*
 * Goes from the splash screen to the 短视频 channel and taps the hot card's arrow, which must start
 * BenHot24NewsListActivity. That intent is launched next: its hot24_title rows must read the two
 * server entries in order, and tapping the first row must start NewsDetailActivity with newsID
 * 6003. The compose rule and waitFor come from NewsListJobs, and views walks the decor view tree.
 */
package cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import com.evnedor.wxhn.newslist.home.NewsListJobs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The 本视频 hot chart (热榜): the 短视频 channel's hot card opens it; it lists the server's hot
 * entries in their order, and an entry opens its news.
 */
@RunWith(RobolectricTestRunner::class)
class BenHotChartTest : NewsListJobs() {
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun theHotChartListsItsEntriesInOrderAndAnEntryOpensItsNews() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val chart = ActivityScenario.launch(SplashActivity::class.java).use { scenario ->
            waitFor("头条新闻第1条")
            rule.onNodeWithText("短视频").performClick()
            var arrow: View? = null
            // The arrow exists only once the channel's list has loaded, so the tree is searched
            // again on every poll, for up to 20 s.
            rule.waitUntil(20_000) {
                scenario.onActivity { arrow = views(it.window.decorView).firstOrNull { v -> v.id == R.id.rebang_arrow } }
                arrow != null
            }
            // Drains the intents already started, so the nextStartedActivity read after the click
            // is the arrow's.
            while (app.nextStartedActivity != null) Unit
            scenario.onActivity { arrow!!.performClick() }
            // The use block yields this intent, read after the click, as chart.
            app.nextStartedActivity
        }
        assertEquals(BenHot24NewsListActivity::class.java.name, chart.component!!.className)
        ActivityScenario.launch<BenHot24NewsListActivity>(chart).use { scenario ->
            var rows = emptyList<TextView>()
            rule.waitUntil(20_000) {
                scenario.onActivity { rows = views(it.window.decorView).filter { v -> v.id == R.id.hot24_title }.map { v -> v as TextView } }
                rows.isNotEmpty()
            }
            assertEquals(listOf("湘江夜景刷屏：千架无人机点亮橘子洲", "短视频频道第1条：要闻"), rows.map { it.text.toString() })
            // The row, which is the title view's parent, is clicked rather than the title itself.
            scenario.onActivity { (rows[0].parent as View).performClick() }
            val detail = app.nextStartedActivity
            assertEquals(NewsDetailActivity::class.java.name, detail.component!!.className)
            assertEquals("6003", detail.getStringExtra("newsID"))
        }
    }
}
