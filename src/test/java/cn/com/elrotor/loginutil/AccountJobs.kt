/*
 * Drives the app through its real start under Robolectric and gives the account tests small
 * helpers for the pages it then opens. start stores the state that normally comes before the tab
 * (signature check passed, guide seen, the test server's URL, privacy consent), launches
 * SplashActivity, waits for the 我的 tab and AppInfoManager, then taps it. next builds the page the
 * app asked to start last, and waitFor polls a check while idling the main looper. texts, all,
 * toast, type and click read and act on views. Tests call start first, then chain next and waitFor
 * to follow each page the app opens.
 */
package cn.com.elrotor.loginutil

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import cn.com.elrotor.mobile.common.appinfo.AppInfoManager
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import guideSeen
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pointAppAt
import standInServer
import java.util.concurrent.TimeUnit

/** What the account tests share: the start behind the checks, the 我的 tab, the pages it opens, waits. */
object AccountJobs {
    /**
     * All stored state is set before ActivityScenario.launch, so the launched app finds it in
     * place from its first screen.
     */
    fun start(rule: ComposeTestRule): ActivityScenario<SplashActivity> {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        val scenario = ActivityScenario.launch(SplashActivity::class.java)
        // Waits up to 10 s until some Compose node shows the text 我的, the tab that is tapped
        // below.
        rule.waitUntil(10_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("我的")).fetchSemanticsNodes().isNotEmpty() }
        // takeIf turns false into null, so waitFor keeps polling until isReady is true.
        waitFor { AppInfoManager.isReady().takeIf { it } } // the user-grow settings, which the tab reads when it is made
        rule.onNodeWithText("我的").performClick()
        rule.waitForIdle()
        return scenario
    }

    /** The activity that the app started last, running. */
    fun <A : Activity> next(): A {
        // Robolectric removes the intent from its queue when it is read, so each call yields the
        // next started page in order; an empty queue fails the test.
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            ?: throw AssertionError("no page was opened")
        // The page is built and set up (created, started, resumed) by Robolectric from the
        // intent's class name; the cast is unchecked, so a wrong type argument only fails where
        // the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return org.robolectric.Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()
    }

    /**
     * Runs up to 200 rounds, each idling 100 ms of main-looper time, checking, then sleeping 50 ms
     * of real time, so a failing check gives up after about 10 s of sleeping; returns the first
     * non-null value.
     */
    fun <T> waitFor(check: () -> T?): T {
        repeat(200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // The return leaves waitFor itself, not just this round, since repeat's lambda is
            // inline.
            check()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * isShown is true only when the view and all its ancestors are visible and attached; EditText
     * and Button count, being TextView subclasses.
     */
    fun texts(view: View): List<String> = all(view).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /**
     * Depth-first, each view listed before its children.
     */
    fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** The text of the app's last toast (MyToast's own view). */
    fun toast(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.view
        ?.findViewById<TextView>(cn.com.elrotor.mobile.base.R.id.tvToast)?.text?.toString()

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()
}
