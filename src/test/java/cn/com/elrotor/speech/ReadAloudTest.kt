package cn.com.elrotor.speech

import agreeToPrivacyPolicy
import android.app.AlertDialog
import android.app.Application
import android.speech.tts.Voice
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.ImageView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import behindTheSignatureCheck
import cn.com.elrotor.mobile.base.widget.floatingview.weight.FloatingView
import cn.com.elrotor.mobile.base.R
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import guideSeen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import pointAppAt
import standInServer
import java.util.Locale

/**
 * A news detail's listen button reads the article aloud through the device's speech engine, with
 * the floating player: its play button pauses and resumes, its close button stops the reading.
 */
abstract class ReadAloudJobs {
    /**
     * Compose test rule used to find and click the news headline on the main page.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        SharedPreferencesTools.setVoicer("xiaofeng", "小峰—青年男声", "1") // the voicer that the first reading asks for
    }

    /**
     * Waits up to 30 s for the first headline, taps it and builds the detail from the intent it
     * queued. The detail is returned once its listen button is visible.
     */
    protected fun openFirstNews(): NewsDetailActivity {
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("头条新闻第1条：要闻")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("头条新闻第1条：要闻").performClick()
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        waitUntil { detail.findViewById<View>(cn.com.elrotor.mobile.xhnnews.R.id.tts_layout).visibility == View.VISIBLE }
        return detail
    }

    /**
     * Polls every 50 ms for up to 20 s. The argument-less idleMainLooper runs only the tasks
     * already due, without moving the looper clock forward.
     */
    protected fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        // The condition is re-evaluated, so a timeout fails as an assertion.
        assertTrue(condition())
    }

    /**
     * Looks through every root view the window manager holds. singleOrNull gives null both when no
     * player is showing and when more than one is.
     */
    protected fun floatingView() = WindowManagerGlobal.getInstance().windowViews.filterIsInstance<FloatingView>().singleOrNull()

    /**
     * The resource id that ivPlay's current drawable was created from, which tells the pause icon
     * from the play icon.
     */
    protected fun playButtonIcon() = shadowOf((floatingView()!!.findViewById<ImageView>(R.id.ivPlay)).drawable).createdFromResId

    /**
     * Always the most recently created engine, so the helpers follow the app if it creates a new
     * one.
     */
    protected fun engine() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())

}

@RunWith(RobolectricTestRunner::class)
class ReadAloudTest : ReadAloudJobs() {
    @Test
    fun theListenButtonReadsTheArticleAndTheFloatingPlayerPausesResumesAndCloses() {
        // use closes the scenario at the end of the block, even when an assertion fails.
        ActivityScenario.launch(SplashActivity::class.java).use {
            val detail = openFirstNews()
            detail.findViewById<View>(cn.com.elrotor.mobile.xhnnews.R.id.tts_layout).performClick()
            // The engine is given the title, a comma and then the body. The spoken text is the
            // failure message.
            assertTrue(engine().lastSpokenText, engine().lastSpokenText.startsWith("头条新闻第1条：要闻,") && engine().lastSpokenText.contains("这是第1条新闻的正文"))
            // While reading, the player's button offers pause.
            assertEquals(R.drawable.ic_audio_float_pause, playButtonIcon())
            floatingView()!!.findViewById<View>(R.id.ivPlay).performClick()
            // Pausing stops the engine rather than leaving it speaking.
            assertTrue(engine().isStopped)
            assertEquals(R.drawable.ic_audio_float_play, playButtonIcon())
            ShadowLooper.idleMainLooper() // what the engine had queued for the paused text is not taken as its end
            assertEquals(R.drawable.ic_audio_float_play, playButtonIcon())

            // Cleared so the check after resuming sees only the newly spoken text.
            engine().clearLastSpokenText()
            floatingView()!!.findViewById<View>(R.id.ivPlay).performClick()
            assertTrue(engine().lastSpokenText.orEmpty().contains("这是第1条新闻的正文"))
            // Resuming speaks the body again and turns the button back to pause.
            assertEquals(R.drawable.ic_audio_float_pause, playButtonIcon())

            floatingView()!!.findViewById<View>(R.id.ivClose).performClick()
            ShadowLooper.idleMainLooper()
            // Closing stops the engine and removes the floating player. The detail's own listen
            // icon becomes visible again.
            assertTrue(engine().isStopped)
            assertEquals(null, floatingView())
            assertEquals(View.VISIBLE, detail.findViewById<View>(cn.com.elrotor.mobile.xhnnews.R.id.tts_icon).visibility)
        }
    }

}

/** With no voicer chosen yet, the first reading asks for one and reads with it. */
@RunWith(RobolectricTestRunner::class)
class ReadAloudVoicerTest : ReadAloudJobs() {
    @Test
    fun theFirstReadingAsksForAVoicerAndSpeaksWithTheOneChosen() {
        SharedPreferencesTools.setVoicer("", "", "0") // none chosen yet
        // Three Chinese voices are registered with the shadow engine so the chooser has entries to
        // offer.
        for (name in listOf("xiaoyan", "xiaofeng", "xiaomei")) {
            ShadowTextToSpeech.addVoice(Voice(name, Locale.CHINA, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, emptySet()))
        }
        ActivityScenario.launch(SplashActivity::class.java).use {
            val detail = openFirstNews()
            detail.findViewById<View>(cn.com.elrotor.mobile.xhnnews.R.id.tts_layout).performClick()
            val choice = ShadowAlertDialog.getLatestAlertDialog()
            // The test expects index 2 to be xiaomei, the third voice added above.
            shadowOf(choice).clickOnItem(2)
            choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The reading starts through the looper once the choice is confirmed.
            ShadowLooper.idleMainLooper()
            // The engine speaks with the voice chosen in the dialog.
            assertEquals("xiaomei", engine().currentVoice.name)
            assertTrue(engine().lastSpokenText, engine().lastSpokenText.contains("这是第1条新闻的正文"))
        }
    }
}
