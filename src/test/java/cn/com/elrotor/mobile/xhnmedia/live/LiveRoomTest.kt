/*
 * Drives the live module under Robolectric through three screens in turn: the live home, the live
 * room and the notice list. Setup registers playable media for the witness clip URL on the server
 * at `standInServer.baseUrl()`. `openLiveHome` starts the app from the splash screen and returns
 * the intent that the media service's `openLiveHome("m_live1")` starts. The test launches that
 * intent and each intent that a click starts afterwards, captured through the shadow application.
 * Screens load asynchronously, so `idleUntil` polls them while pumping the main looper before
 * anything is asserted.
 */
package cn.com.elrotor.mobile.xhnmedia.live

import agreeToPrivacyPolicy
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import behindTheSignatureCheck
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.video.VideoPlayer
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.live.ui.home.LiveHomeActivity
import cn.com.elrotor.mobile.xhnmedia.live.ui.living.VideoLivingActivity
import cn.com.elrotor.mobile.xhnmedia.live.ui.notice.LiveNoticeActivity
import guideSeen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import pointAppAt
import screenTexts
import standInServer
import xyz.doikki.videoplayer.player.VideoView

/**
 * A module's live home: its carousel's entry opens the live room, whose player plays the module's
 * stream; its notices show each broadcast's start time, and so does the notice list behind 更多.
 */
@RunWith(RobolectricTestRunner::class)
class LiveRoomTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        // `ShadowMediaPlayer` can only prepare data sources that have registered media info. This
        // registers the clip URL with a 60,000 ms duration and a preparation delay of 0, so the
        // room's player can reach the playing state.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(standInServer.baseUrl() + "media/witness.mp4"), ShadowMediaPlayer.MediaInfo(60_000, 0))
    }

    /**
     * Re-read on every use. Its `nextStartedActivity` removes and returns the oldest intent
     * started since the last read, which is how the test follows navigation.
     */
    private val app get() = shadowOf(ApplicationProvider.getApplicationContext<Application>())

    /** The live home of module m_live1, opened once the app has started. */
    private fun openLiveHome(): Intent {
        ActivityScenario.launch(SplashActivity::class.java).use {
            try {
                // Waits up to 20 s for the home feed's 头条新闻第1条 text to reach the Compose tree, so
                // the splash flow is over; on a timeout it prints the screen texts and rethrows.
                rule.waitUntil(20_000) { rule.onAllNodes(hasText("头条新闻第1条", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            } catch (e: Throwable) { println("SCREEN " + screenTexts(rule)); throw e }
            // Drains every intent started so far, so the read below returns only the one that the
            // service call starts.
            while (app.nextStartedActivity != null) Unit
            // The cloud build never shows live (the 视听 tab adds its 直播 page only when
            // BaseApplication.sIsXinhunan), so the live home is opened as its service opens it.
            SPIInstance.mediaService.openLiveHome("m_live1")
            // Returning inside `use` closes the splash scenario before the caller launches the
            // returned intent.
            return app.nextStartedActivity
        }
    }

    /**
     * Depth-first list of the leaf TextViews under `v`, in child order; a TextView that is also a
     * ViewGroup is descended into, not returned.
     */
    private fun textViews(v: View): List<TextView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { textViews(v.getChildAt(it)) } else listOfNotNull(v as? TextView)

    /** Idles the main looper until [done] (at most 10 s). */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Gives up silently after 10 s and leaves the failure to the caller's assertion. Each
        // round runs the due main-looper tasks, then sleeps 50 ms so background work can post its
        // results.
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    @Test
    fun aLiveOpensItsRoomPlayingTheStreamAndANoticeShowsItsStartTime() {
        val home = openLiveHome()
        // The `!!` fails with a NullPointerException if the intent names no explicit component.
        assertEquals(LiveHomeActivity::class.java.name, home.component!!.className)
        ActivityScenario.launch<LiveHomeActivity>(home).use { scenario ->
            var title = ""
            idleUntil {
                // `onActivity` runs on the main thread, so the title is copied into a local that
                // the polling condition can read.
                scenario.onActivity { a -> title = a.findViewById<TextView>(R.id.title_text).text.toString() }
                title.isNotEmpty()
            }
            assertEquals("湘江两岸迎新春直播", title)
            scenario.onActivity { a ->
                assertTrue(textViews(a.findViewById(R.id.marquee_view)).any { it.id == R.id.tv_time && it.text.toString() == "2026-12-20 19:30" })
                // The click only records a start intent; Robolectric does not launch the room, so
                // the test pops the intent and launches it itself.
                a.findViewById<View>(R.id.entry_layout).performClick()
            }
            val room = app.nextStartedActivity
            assertEquals(VideoLivingActivity::class.java.name, room.component!!.className)
            ActivityScenario.launch<VideoLivingActivity>(room).use { roomScenario ->
                idleUntil { VideoPlayer.getInstance().isPlaying() }
                roomScenario.onActivity { a ->
                    val player = a.findViewById<FrameLayout>(R.id.player_container).getChildAt(0) as VideoView
                    assertTrue(player.isPlaying)
                }
            }

            // The home scenario is still open, so 更多 is clicked on the same activity.
            scenario.onActivity { a -> a.findViewById<View>(R.id.more_button).performClick() }
            val notices = app.nextStartedActivity
            assertEquals(LiveNoticeActivity::class.java.name, notices.component!!.className)
            ActivityScenario.launch<LiveNoticeActivity>(notices).use { noticeScenario ->
                var times = emptyList<String>()
                idleUntil {
                    noticeScenario.onActivity { a ->
                        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
                        times = textViews(list).filter { it.id == R.id.live_time }.map { it.text.toString() }
                    }
                    times.isNotEmpty()
                }
                // Times are compared in the RecyclerView's laid-out order, so both the order and
                // the count of notices must match.
                assertEquals(listOf("2026-12-20 19:30", "2026-12-22 09:00"), times)
            }
        }
    }
}
