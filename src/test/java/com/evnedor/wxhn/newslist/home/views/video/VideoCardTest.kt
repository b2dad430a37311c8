/*
 * Opens the 本地 channel from the splash activity and scrolls its list to the video card, which is
 * found by its video_zan like icon. One test checks the title and the 02:05 duration, reads the
 * like count for news 310 from standInServer, taps like, and waits until the card and the server
 * both show one more. The other test registers the card's video with ShadowMediaPlayer, taps the
 * cover below the title, waits for VideoPlayer to report playing, then swipes the list and waits
 * for playback to stop.
 */
package com.evnedor.wxhn.newslist.home.views.video

import agreeToPrivacyPolicy
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import behindTheSignatureCheck
import cn.com.elrotor.mobile.video.VideoPlayer
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import guideSeen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import pointAppAt
import standInServer

/**
 * The 本地 channel's video item draws the video card; its like goes to the server and shows; a tap
 * on its cover plays the video in the card, and scrolling the list stops it.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCardTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
    }

    /**
     * Matches the whole text, not a substring, and waits up to 30 seconds.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theVideoCardShowsItsTitleAndDurationAndCountsALike() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("头条新闻第1条：要闻")
            rule.onNodeWithText("本地").performClick()
            waitFor("本地新闻第1条：要闻")
            rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                .performScrollToNode(hasContentDescription("video_zan"))
            rule.onNodeWithText("本地视频：湘江边的清晨").assertExists()
            rule.onNodeWithText("02:05").assertExists()
            // The server's count is the baseline; the card must show this same value before the
            // tap, so the later +1 can only come from this tap.
            val before = standInServer.getNewsSupport("9", "310")!!.toInt()
            // The unmerged tree keeps the count's text node apart from the card's merged node, so
            // it can be matched as a sibling of the like icon.
            rule.onNode(hasText("$before") and hasAnySibling(hasContentDescription("video_zan")), useUnmergedTree = true).assertExists()
            rule.onNodeWithContentDescription("video_zan", useUnmergedTree = true).performClick()
            // With a count of 12 before, this waits up to 10 seconds for a 13 beside the like
            // icon.
            rule.waitUntil(10_000) {
                rule.onAllNodes(hasText("${before + 1}") and hasAnySibling(hasContentDescription("video_zan")), useUnmergedTree = true)
                    .fetchSemanticsNodes().isNotEmpty()
            }
            // The server has to hold the new count too, compared as a string.
            assertEquals("${before + 1}", standInServer.getNewsSupport("9", "310"))
        }
    }

    @Test
    fun aTapOnTheCoverPlaysTheVideoInTheCardAndScrollingStopsIt() {
        // Robolectric's media player can prepare only data sources that have media info; 125_000
        // ms equals the card's 02:05 and the 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://video.news-cloud.example/local/310.mp4"), ShadowMediaPlayer.MediaInfo(125_000, 0))
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("头条新闻第1条：要闻")
            rule.onNodeWithText("本地").performClick()
            waitFor("本地新闻第1条：要闻")
            val list = rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            list.performScrollToNode(hasContentDescription("video_zan"))
            // The cover lies under the card's title; the test's network is mobile, so nothing autoplays.
            val title = rule.onNodeWithText("本地视频：湘江边的清晨").fetchSemanticsNode().boundsInRoot
            // Nothing may play before the tap, so the later wait shows that the tap started
            // playback.
            assertFalse(VideoPlayer.getInstance().isPlaying())
            // The tap goes through the root, 40 px below the title's bottom edge at its horizontal
            // centre, and lands on whatever draws there.
            rule.onRoot().performTouchInput { click(Offset(title.center.x, title.bottom + 40f)) }
            // Idling the main looper on each poll lets queued main-thread work run before
            // isPlaying is read.
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); VideoPlayer.getInstance().isPlaying() }
            // Swiping the list moves the card, which must stop playback; the wait idles the looper
            // the same way.
            list.performTouchInput { swipeUp() }
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); !VideoPlayer.getInstance().isPlaying() }
        }
    }
}
