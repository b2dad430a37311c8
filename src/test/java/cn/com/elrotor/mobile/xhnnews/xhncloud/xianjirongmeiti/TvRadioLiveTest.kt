package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.video.VideoPlayer
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xiangzheng.LeaderDetailActivity
import com.evnedor.wxhn.newslist.home.NewsListJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import standInServer
import xyz.doikki.videoplayer.player.BaseVideoView

/**
 * Nothing in this build calls NewsService.openTvRadioLive or openLeaderFragment (no page of the
 * cloud build offers them), so once the app has started the tests open them as the news service does.
 */
private val app get() = shadowOf(ApplicationProvider.getApplicationContext<Application>())

private fun NewsListJobs.openedByTheNewsService(open: () -> Unit): Intent {
    ActivityScenario.launch(SplashActivity::class.java).use {
        waitFor("头条新闻第1条")
        while (app.nextStartedActivity != null) Unit
        open()
        return app.nextStartedActivity
    }
}

private fun views(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

/** The texts of the views with [id] on the page, once there are [count] of them (at most 10 s). */
private fun <A : Activity> ActivityScenario<A>.textsOf(id: Int, count: Int): List<TextView> {
    var found = emptyList<TextView>()
    val end = System.currentTimeMillis() + 10_000
    while (found.size < count && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        onActivity { a -> found = views(a.window.decorView).filter { it.id == id }.map { it as TextView } }
        Thread.sleep(50)
    }
    return found
}

/** The TV/radio page lists the server's channels of its type, their starts in the marquee; a tapped channel's stream plays in the app's player. */
class TvRadioLiveTest : NewsListJobs() {
    @Test
    fun thePageListsTheChannelsAndATappedChannelPlaysItsStream() {
        val stream = standInServer.baseUrl() + "media/witness.mp4"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val page = openedByTheNewsService { SPIInstance.newsService.openTvRadioLive("tv") }
        ActivityScenario.launch<TvRadioLiveActivity>(page).use { scenario ->
            val channels = scenario.textsOf(R.id.tv_title, 2)
            assertEquals(listOf("新源江新闻综合频道", "新源江公共频道"), channels.map { it.text.toString() })
            scenario.onActivity { a ->
                val marquee = a.findViewById<ViewGroup>(R.id.marquee_view)
                assertEquals("新源江公共频道\n每日 08:00 开始", (marquee.getChildAt(1) as TextView).text.toString())
            }
            (channels[1].parent as View).performClick()
            val end = System.currentTimeMillis() + 10_000
            while (!VideoPlayer.getInstance().isPlaying() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
            scenario.onActivity { a ->
                val player = a.findViewById<FrameLayout>(R.id.player_container).getChildAt(0) as BaseVideoView<*>
                assertTrue(player.isPlaying)
                assertEquals(stream, BaseVideoView::class.java.getDeclaredField("mUrl").apply { isAccessible = true }.get(player))
            }
        }
    }
}

/** The leaders list of a type shows the server's leaders; a leader opens the leader's page with the résumé. */
class LeaderListTest : NewsListJobs() {
    @Test
    fun theLeadersListAndALeaderOpensTheLeaderPage() {
        val page = openedByTheNewsService { SPIInstance.newsService.openLeaderFragment("市领导", "city") }
        ActivityScenario.launch<LeaderFragmentActivity>(page).use { scenario ->
            val names = scenario.textsOf(R.id.tv_name, 2)
            assertEquals(listOf("张明远", "李清和"), names.map { it.text.toString() })
            scenario.onActivity { a -> assertEquals("市领导", a.findViewById<TextView>(R.id.common_center).text.toString()) }
            (names[1].parent.parent as View).performClick()
            val leader = app.nextStartedActivity
            assertEquals(LeaderDetailActivity::class.java.name, leader.component!!.className)
            ActivityScenario.launch<LeaderDetailActivity>(leader).use { detail ->
                val texts = detail.textsOf(R.id.tv_desc, 1).map { it.text.toString() }
                assertEquals(listOf("李清和，1972年生，株洲人。现任副市长，分管城市建设和交通。"), texts)
            }
        }
    }
}
