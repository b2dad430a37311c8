package com.evnedor.wxhn.newslist.home.views

import com.evnedor.wxhn.newslist.home.NewsListJobs
import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The 短视频 channel: its hot list (热榜), witness item and short-video row each draw their card,
 * and a hot line opens its news.
 */
@RunWith(RobolectricTestRunner::class)
class ShortVideoCardsTest : NewsListJobs() {
    /** The Android view (in the Compose list's view cards) that shows [text], once it shows. */
    private fun ActivityScenario<SplashActivity>.viewWithText(text: String): View {
        var found: View? = null
        rule.waitUntil(20_000) {
            onActivity { a: Activity -> found = textViews(a.window.decorView).firstOrNull { it.text.contains(text) } }
            found != null
        }
        return found!!
    }

    private fun textViews(v: View): List<TextView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { textViews(v.getChildAt(it)) } else listOfNotNull(v as? TextView)

    private fun ActivityScenario<SplashActivity>.openChannel() {
        waitFor("头条新闻第1条")
        rule.onNodeWithText("短视频").performClick()
        waitFor("短视频精选")
    }

    @Test
    fun eachShortVideoItemDrawsItsCard() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            it.openChannel()
            waitFor("目击者镜头·第1条")              // DuanShiPin: a video's title over its cover
            it.viewWithText("目击者：暴雨中的守护")     // Witness: its title
            it.viewWithText("湘江夜景刷屏")             // BenReBang: the first hot line
        }
    }

    @Test
    fun aHotLineOpensItsNews() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        ActivityScenario.launch(SplashActivity::class.java).use {
            it.openChannel()
            val line = it.viewWithText("湘江夜景刷屏")
            while (app.nextStartedActivity != null) Unit
            it.onActivity { line.performClick() }
            val intent = app.nextStartedActivity
            assertEquals(NewsDetailActivity::class.java.name, intent.component!!.className)
            assertEquals("6003", intent.getStringExtra("newsID"))
        }
    }
}
