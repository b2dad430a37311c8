/*
 * Opens the AI播报 channel from the splash screen, follows 查看全部, and runs the started
 * AiBroadcastActivity. The AI播报 tab reads two items through TextToSpeech. The 湖南日报电子报 tab shows
 * its pages. The first 播报 of 早安湖南 reads one item and then plays the next item's audio. The
 * signature check, guide, server address, privacy consent and voicer are all set before the splash
 * screen launches. Speech is read from the shadow of the last TextToSpeech instance, and playback
 * from the player's play-state observer.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast

import agreeToPrivacyPolicy
import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import behindTheSignatureCheck
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import guideSeen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AudioServiceInstance
import org.robolectric.shadows.ShadowTextToSpeech
import pointAppAt
import screenTexts
import standInServer

/**
 * The AI broadcast page opened from the AI broadcast card: each tab lists the server's broadcasts;
 * playing one reads it aloud and goes on with the next ones.
 */
@RunWith(RobolectricTestRunner::class)
class AiBroadcastPageTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Waits up to 40 s for any node whose text contains text. On timeout it prints the screen's
     * texts and then rethrows, so the failure shows what was on screen.
     */
    private fun waitFor(text: String) = try {
        rule.waitUntil(40_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) { println("SCREEN " + screenTexts(rule)); throw e }

    @Test
    fun theTabsListTheBroadcastsAndPlayingOneReadsItAndTheNextOnes() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        SharedPreferencesTools.setVoicer("xiaoyan", "小燕—青年女声", "0") // the voicer that the first reading asks for
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("头条新闻第1条")
            rule.onNodeWithText("AI播报").performClick()
            waitFor("24h热闻·长沙地铁新线今日开通")
            // Drains the intents already started, so the one read after 查看全部 is the page's.
            while (app.nextStartedActivity != null) Unit
            rule.onNodeWithText("查看全部").performClick()
            ActivityScenario.launch<AiBroadcastActivity>(app.nextStartedActivity).use {
                waitFor("湘江风光带迎来赏秋客流")
                rule.waitUntil(10_000) { rule.onAllNodesWithText("AI播报").fetchSemanticsNodes().size == 4 } // the news tab's two and the items'
                tab("AI播报").performClick() // the second item's
                rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); spoken().size == 2 } // the engine ends each text at once
                assertEquals(listOf("湘江风光带迎来赏秋客流,周末两天，风光带接待市民游客超过十万人次。", "全省秋粮收购过半,各地粮库开足马力，收购进度快于去年同期。"), spoken())

                tab("湖南日报电子报").performClick()
                waitFor("第2版 经济")
                rule.onNodeWithText("湘江新区项目集中开工").assertExists()

                tab("晚安湖南").performClick()
                rule.waitUntil(10_000) { rule.onAllNodesWithText("播报").fetchSemanticsNodes().size == 1 }
                tab("早安湖南").performClick()
                rule.waitUntil(10_000) { rule.onAllNodesWithText("播报").fetchSemanticsNodes().size == 2 }
                // Registers media info for the audio URL, 600000 ms long with no preparation
                // delay, so the shadow MediaPlayer can prepare and play it.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(standInServer.baseUrl() + "aibroadcast/audio/3212.wav"), ShadowMediaPlayer.MediaInfo(600_000, 0))
                val player = AudioServiceInstance.audioPlayerService!!
                val played = mutableListOf<String>()
                // Records the title each time the play state becomes 1. observeForever needs no
                // lifecycle owner, so it catches every change for the rest of the test.
                player.playStateObservable.observeForever { if (it == 1) played += player.audioData!!.title }
                rule.onAllNodesWithText("播报")[0].performClick() // read aloud, then the next one, an audio file, plays
                rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); "早安湖南·音频版" in played }
                // The last spoken text is the item that was read, with its title and body joined
                // by a comma.
                assertEquals("早安湖南·今日晴转多云,今天白天晴转多云，气温十二到二十度。", spoken().last())
            }
        }
    }

    /** The page's tab (the news tab's AI broadcast card has tabs of the same names). */
    private fun tab(title: String) = rule.onAllNodesWithText(title).run { get(fetchSemanticsNodes().size - 1) }

    /**
     * Returns an empty list until some TextToSpeech has been created, so polls before the first
     * reading see size 0.
     */
    private fun spoken() = ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).spokenTextList }.orEmpty()
}
