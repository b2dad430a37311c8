/*
 * Replaces Umeng's MobclickAgent calls with a shadow that records each event name, and each resume
 * or pause, as text. The test opens the comment list of news 202 through the comment service,
 * presses its back button and checks the recorded list. The list lives in a companion object, so
 * it is shared by everything run under this shadow in the JVM. For that reason it is checked only
 * with containsAll, not for exact order or count.
 */
package cn.com.elrotor.mobile.wxhn

import agreeToPrivacyPolicy
import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.router.comment.ICommentService
import com.umeng.analytics.MobclickAgent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import pointAppAt
import standInServer

/** Umeng's counting call as the test sees it: the events it was given. */
@Implements(MobclickAgent::class)
class CountingMobclickAgent {
    companion object {
        val events = mutableListOf<String>()

        @JvmStatic
        @Implementation
        fun onEvent(context: Context, event: String) {
            events += event
        }

        @JvmStatic
        @Implementation
        fun onResume(context: Context) {
            // Page statistics are stored with the activity's simple class name, for example
            // "resume CommentActivity", which is the form the assertion looks for.
            events += "resume " + context.javaClass.simpleName
        }

        @JvmStatic
        @Implementation
        fun onPause(context: Context) {
            events += "pause " + context.javaClass.simpleName
        }
    }
}

/** A page's analytics event, and its resume and pause (page statistics), go through the app's IUmengAutoService to Umeng's counting calls. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CountingMobclickAgent::class])
class AnalyticsTest {
    @Test
    fun visitingAndLeavingTheCommentListAreCounted() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        // openCommentList only starts an activity. Robolectric records the intent, and the next
        // line launches it through ActivityScenario so that the page's lifecycle reaches resume.
        VocServiceLoader.load(ICommentService::class.java).openCommentList(app, "202", null)
        ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).use {
            it.onActivity { list ->
                list.findViewById<View>(R.id.common_left).performClick()
                assertTrue(list.isFinishing)
            }
        }
        // The recorded list itself is the failure message, so a missing entry shows what was
        // recorded instead.
        assertTrue(CountingMobclickAgent.events.toString(), CountingMobclickAgent.events.containsAll(
            listOf("resume CommentActivity", "commentpage_back", "pause CommentActivity")))
    }
}
