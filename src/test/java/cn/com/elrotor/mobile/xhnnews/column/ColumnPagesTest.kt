package cn.com.elrotor.mobile.xhnnews.column

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.column.subcolumn.SubColumnTabActivity
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import com.evnedor.wxhn.newslist.home.NewsListJobs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A news item's column (the channel name atop its detail) opens the column page, which
 * loads the column's news. The sub-column page lists its column's news too; the city
 * row that opens it shows only for a column marked so, which this build's column list never
 * marks, so the test asks the news service as that row does.
 */
class ColumnPagesTest : NewsListJobs() {
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aColumnOpensItsPageWithItsNews() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("头条新闻第1条")
            rule.onNodeWithText("本地").performClick()
            waitFor("本地新闻第1条：要闻")
            rule.onNodeWithText("本地新闻第1条：要闻").performClick()
            val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
            val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, app.nextStartedActivity).setup().get()
            val end = System.currentTimeMillis() + 20_000
            while (views(detail.window.decorView).none { it.id == R.id.tv_channel_name } && System.currentTimeMillis() < end) {
                Thread.sleep(50); ShadowLooper.idleMainLooper()
            }
            views(detail.window.decorView).first { it.id == R.id.tv_channel_name }.performClick()
            val column = app.nextStartedActivity
            assertEquals(ColumnActivity::class.java.name, column.component!!.className)
            assertEquals("3" to "本地", column.getStringExtra("ParentID") to column.getStringExtra("ParentName"))
            val loads = pages("3").size
            ActivityScenario.launch<Activity>(column).use { rule.waitUntil(20_000) { ShadowLooper.idleMainLooper(); pages("3").size > loads } }

            SPIInstance.newsService.openSubColumnTab("451", "美食")
            val sub = app.nextStartedActivity
            assertEquals(SubColumnTabActivity::class.java.name, sub.component!!.className)
            ActivityScenario.launch<Activity>(sub).use { waitFor("美食新闻第1条：米粉节开幕") }
        }
    }
}
