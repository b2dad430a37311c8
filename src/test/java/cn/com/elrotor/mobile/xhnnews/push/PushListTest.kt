package cn.com.elrotor.mobile.xhnnews.push

import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import com.evnedor.wxhn.newslist.home.NewsListJobs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The push list shows the pushed news and an item opens its detail. This build offers no tap to it
 * (its list cards carry no 要闻推送 tag), so the test asks the news service, as such a tap does.
 */
class PushListTest : NewsListJobs() {
    @Test
    fun thePushListShowsThePushedNewsAndAnItemOpensItsDetail() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("头条新闻第1条")
            SPIInstance.newsService.openPushList("要闻推送")
            val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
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
