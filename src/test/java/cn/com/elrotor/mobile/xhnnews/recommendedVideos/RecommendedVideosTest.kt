/*
 * Reaches the recommended-video feed by the app's own path: splash, the 本地 channel, then its video
 * card. feed() captures the intent that the card's tap queues, and each test relaunches that
 * intent as RecommendedVideosActivityV2. idleUntil and titles read the page's adapter and binding.
 * The VideoPlayer instance and the reflected mUrl of the BaseVideoView show what is playing, and
 * ShadowToast shows the favourite feedback.
 */
package cn.com.elrotor.mobile.xhnnews.recommendedVideos

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.video.VideoPlayer
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import com.evnedor.wxhn.newslist.home.NewsListJobs
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import standInServer
import xyz.doikki.videoplayer.player.BaseVideoView

/** The 本地 channel's video card (IsAtlas 4) opens the recommended-video feed: its video on top, the 本视频 videos listed. */
class RecommendedVideosTest : NewsListJobs() {
    private val stream = "https://video.news-cloud.example/local/310.mp4"

    private fun feed(): Intent {
        // Registers a 125 s duration and no preparation delay for the stream with Robolectric's
        // shadow media player, so the player can prepare this source; every test calls feed(), so
        // every test registers it again.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), ShadowMediaPlayer.MediaInfo(125_000, 0))
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("头条新闻第1条")
            rule.onNodeWithText("本地").performClick()
            waitFor("本地新闻第1条：要闻")
            scrollTo("本地视频：湘江边的清晨")
            // Drains the intents queued while the app started, so the nextStartedActivity read
            // after the tap is the one that tap queued.
            while (app.nextStartedActivity != null) Unit
            rule.onNodeWithText("本地视频：湘江边的清晨").performClick()
            // The intent is read before use closes the splash scenario on return.
            return app.nextStartedActivity
        }
    }

    /** Runs the main looper until [done] holds for the page (at most 10 s). */
    private fun ActivityScenario<RecommendedVideosActivityV2>.idleUntil(done: (RecommendedVideosActivityV2) -> Boolean) {
        // Polls every 50 ms and idles the main looper before each check. On timeout it returns
        // without failing, so the caller's asserts report the failure.
        var held = false
        val end = System.currentTimeMillis() + 10_000
        while (!held && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
            onActivity { held = done(it) }
        }
    }

    /**
     * Casts each adapter item in positions to VideoViewModel, so a position holding another item
     * type throws.
     */
    private fun titles(page: RecommendedVideosActivityV2, positions: IntRange) = positions.map { (page.adapter.getItem(it) as VideoViewModel).title.toString() }

    @Test
    fun theFeedPlaysTheVideoAndListsTheServersVideos() {
        ActivityScenario.launch<RecommendedVideosActivityV2>(feed()).use { scenario ->
            scenario.idleUntil { it.adapter.itemCount == 10 && VideoPlayer.getInstance().isPlaying() }
            scenario.onActivity { a ->
                assertEquals((1..10).map { "本视频·湘江风光第${it}条" }, titles(a, 0 until a.adapter.itemCount))
                assertEquals("本地视频：湘江边的清晨", a.viewDataBinding.tvVideoTitle.text.toString())
                val player = a.viewDataBinding.playerContainer.getChildAt(0) as BaseVideoView<*>
                assertTrue(player.isPlaying)
                // mUrl is private in BaseVideoView, so it is read by reflection to confirm that
                // the player got exactly the feed's stream.
                assertEquals(stream, BaseVideoView::class.java.getDeclaredField("mUrl").apply { isAccessible = true }.get(player))
            }
        }
    }

    @Test
    fun loadingMoreAppendsTheNextPage() {
        ActivityScenario.launch<RecommendedVideosActivityV2>(feed()).use { scenario ->
            scenario.idleUntil { it.adapter.itemCount == 10 }
            scenario.onActivity { assertTrue(it.viewDataBinding.refreshLayout.autoLoadMore()) }
            // 13 is the first page's 10 items plus 3 loaded more, so positions 9..12 cover the
            // first page's last item and the whole appended page.
            scenario.idleUntil { it.adapter.itemCount == 13 }
            scenario.onActivity { a ->
                assertEquals(listOf("本视频·湘江风光第10条", "本视频·湘江风光第11条", "本视频·湘江风光第12条", "本视频·岳麓山红叶"), titles(a, 9..12))
            }
        }
    }

    /** One tap on 收藏 adds the feed's video once: the app tells 收藏成功, and no second add tells 已收藏. */
    @Test
    fun oneTapOnFavouriteAddsTheVideoOnce() {
        ActivityScenario.launch<RecommendedVideosActivityV2>(feed()).use { scenario ->
            scenario.idleUntil { it.adapter.itemCount == 10 }
            scenario.onActivity { it.viewDataBinding.btnShoucang.performClick() }
            // Runs the click's posted work, so its toast exists before it is read.
            ShadowLooper.idleMainLooper()
            // The toast shows a custom view, so its text is read from the base module's tvToast;
            // with no toast the chain yields null and the assert fails.
            assertEquals("收藏成功", ShadowToast.getLatestToast()?.view?.findViewById<TextView>(cn.com.elrotor.mobile.base.R.id.tvToast)?.text?.toString())
        }
    }
}
