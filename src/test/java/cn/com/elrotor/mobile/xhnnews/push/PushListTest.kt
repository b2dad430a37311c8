/*
 * Drives the signed-in main page through AccountJobs to the push list and checks it through
 * Compose nodes and Robolectric's record of started activities. The tap on the 我的 entry is read
 * back as an intent and relaunched. A tap on a push item must then queue a NewsDetailActivity
 * intent that carries that item's id.
 */
package cn.com.elrotor.mobile.xhnnews.push

import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.loginutil.AccountJobs
import cn.com.elrotor.loginutil.R
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import com.evnedor.wxhn.newslist.home.NewsListJobs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The push list, from 我的 → 消息推送, shows the pushed news and an item opens its detail. */
class PushListTest : NewsListJobs() {
    @Test
    fun thePushListShowsThePushedNewsAndAnItemOpensItsDetail() {
        AccountJobs.start(rule).use { main ->
            main.onActivity { AccountJobs.click(it, R.id.my_pushlist_layout) }
            val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
            // Pops the intent queued by the click above and launches it; the value is null if the
            // click started nothing.
            ActivityScenario.launch<Activity>(app.nextStartedActivity).use {
                waitFor("要闻推送第2条：长沙地铁新线试运行")
                rule.onNodeWithText("要闻推送第1条：全省重点项目集中开工").performClick()
                val detail = app.nextStartedActivity
                assertEquals(NewsDetailActivity::class.java.name, detail.component!!.className)
                assertEquals("7001", detail.getStringExtra("newsID"))
            }
        }
    }
}
