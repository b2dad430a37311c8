/*
 * Follows the 短视频 channel's witness card into `WitnessDetailActivity` and exercises the player's
 * like and comment controls against the server at `standInServer.baseUrl()`. Setup registers media
 * info with a 45,000 ms duration for the card's video so the player can prepare. The test signs in
 * as a reader, opens the card through `openWitnessCard`, and checks the like count on screen. It
 * then polls the server's like count for the app id and `w6010`. Finally it posts a comment
 * through the comment panel and polls the view tree until that comment shows.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail

import agreeToPrivacyPolicy
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import behindTheSignatureCheck
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnmedia.R
import com.like.LikeButton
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
import signedInAsReader
import xyz.doikki.videoplayer.player.VideoView

/**
 * The 短视频 channel's witness card opens its video in the witness player, which shows its title
 * over the playing video with the server's like count; its like button likes it on the server, its comment button lists its
 * comments and posts one.
 */
@RunWith(RobolectricTestRunner::class)
class WitnessDetailTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://video.news-cloud.example/witness/w6010.mp4"), ShadowMediaPlayer.MediaInfo(45_000, 0))
    }

    /**
     * Waits up to 20 s for any Compose node whose text contains `text`; on a timeout it prints the
     * screen texts and rethrows.
     */
    private fun waitFor(text: String) = try {
        rule.waitUntil(20_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) { println("SCREEN " + screenTexts(rule)); throw e }

    /** Taps the 短视频 channel's witness card; the intent that starts the player. */
    private fun openWitnessCard(): Intent {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("头条新闻第1条")
            rule.onNodeWithText("短视频").performClick()
            var card: View? = null
            rule.waitUntil(20_000) {
                // Takes the first leaf TextView whose text contains the card title and copies it
                // out of the main thread.
                it.onActivity { a -> card = textViews(a.window.decorView).firstOrNull { t -> t.text.contains("目击者：暴雨中的守护") } }
                card != null
            }
            while (app.nextStartedActivity != null) Unit
            // `card` is set here, because the wait above only returns once it is non-null. The tap
            // goes to the first ancestor, starting at the card itself, that has a click listener.
            it.onActivity { generateSequence(card) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() }.performClick() }
            // Returned from inside `use`, so the splash scenario is closed before the player
            // intent is launched.
            return app.nextStartedActivity
        }
    }

    private fun textViews(v: View): List<TextView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { textViews(v.getChildAt(it)) } else listOfNotNull(v as? TextView)

    /** Idles the main looper until [done] (at most 10 s). */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    @Test
    fun theWitnessCardPlaysInThePlayerWhoseLikeAndCommentButtonsWork() {
        signedInAsReader()
        val intent = openWitnessCard()
        assertEquals(WitnessDetailActivity::class.java.name, intent.component!!.className)
        ActivityScenario.launch<WitnessDetailActivity>(intent).use { scenario ->
            ShadowLooper.idleMainLooper()
            scenario.onActivity { a ->
                val pages = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
                // The card opens exactly one page in the pager.
                assertEquals(1, pages.childCount)
                val page = pages.getChildAt(0)
                assertEquals("目击者：暴雨中的守护", page.findViewById<TextView>(R.id.btn_title_content).text.toString())
                assertTrue(page.findViewById<FrameLayout>(R.id.player_container).getChildAt(0) is VideoView)

                // The on-screen count moves from 2 to 3 right after the click, before any server
                // reply is processed; the server's count is checked separately below.
                assertEquals("2", page.findViewById<TextView>(R.id.zan_count_text).text.toString()) // the server's count
                page.findViewById<LikeButton>(R.id.like_button).performClick()
                assertEquals("3", page.findViewById<TextView>(R.id.zan_count_text).text.toString())
            }
            val appId = BaseApplication.INSTANCE.getAppId()
            // Polls for up to 10 s until the server records more than 2 likes for this app id and
            // witness. The assertion then requires exactly 3, so a like sent twice would fail.
            idleUntil { standInServer.witnessLikes(appId, "w6010") > 2 }
            assertEquals(3, standInServer.witnessLikes(appId, "w6010"))

            // `comment_ll` opens the comment list; the next click on `btn_pinglun` opens the input
            // that holds `edt_user_say` and `btn_send`.
            scenario.onActivity { a -> a.findViewById<View>(R.id.comment_ll).performClick() }
            scenario.onActivity { a -> a.findViewById<View>(R.id.btn_pinglun).performClick() }
            scenario.onActivity { a ->
                a.findViewById<EditText>(R.id.edt_user_say).setText("暴雨里的守护者辛苦了")
                a.findViewById<View>(R.id.btn_send).performClick()
            }
            var shown = emptyList<String>()
            idleUntil {
                // Only non-empty `tv_comment_content` texts count, so empty rows cannot end the
                // wait early.
                scenario.onActivity { a -> shown = textViews(a.window.decorView).filter { it.id == R.id.tv_comment_content && it.text.isNotEmpty() }.map { it.text.toString() } }
                shown.isNotEmpty()
            }
            // The list must hold exactly the posted comment and nothing else.
            assertEquals(listOf("暴雨里的守护者辛苦了"), shown)
        }
    }
}
