/*
 * Shares one setup among three test classes; before each test, each one passes the signature
 * check, guide and consent and points the app at the server. ColdStartLinkTest gives the scheme
 * link to SchemeActivity with nothing running and follows it through the splash. RunningLinkTest
 * first brings the splash to the news list and sets an app task whose base is SplashActivity. It
 * then expects that task moved to front as well as the detail started. ShortcutTest reads the
 * shortcut intent's data from the shortcuts XML and launches the splash with it, while
 * detailOpened polls the recorded starts for the detail intent.
 */
package cn.com.elrotor.mobile.wxhn.scheme

import agreeToPrivacyPolicy
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import behindTheSignatureCheck
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import guideSeen
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowLooper
import org.xmlpull.v1.XmlPullParser
import pointAppAt
import standInServer

/** Start links: the app's scheme links open the news item they name, its shortcuts their tab (one JVM a test). */
@RunWith(RobolectricTestRunner::class)
abstract class StartLinks {
    @get:Rule
    val rule = createEmptyComposeRule()
    val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * id=200 must reach the detail as its newsID, and the encoded title parameter must reach it as
     * 头条 (both checked in ColdStartLinkTest).
     */
    val link = Uri.parse("cn.com.elrotor.xhncloud.xinyuanjiang://news?type=0&id=200&classid=2&title=%E5%A4%B4%E6%9D%A1")

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
    }

    /** Waits for the news detail that the link names to be started. */
    fun detailOpened(): Intent {
        var detail: Intent? = null
        // Each poll idles the main looper and drains the start queue, dropping intents that are
        // not the detail. A detail still in the queue is found, but one already taken by an
        // earlier read is not. The wait throws after 30 s.
        rule.waitUntil(30_000) {
            ShadowLooper.idleMainLooper()
            detail = generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == NewsDetailActivity::class.java.name }
            detail != null
        }
        // Non-null here, since waitUntil returns only once the condition has held.
        return detail!!
    }

}

class ColdStartLinkTest : StartLinks() {
    @Test
    fun aLinkAtAColdStartOpensItsNewsDetail() {
        // No app tasks are set in this test, and the first start that SchemeActivity records must
        // be the splash; that intent is then launched as the actual cold start.
        Robolectric.buildActivity(SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        val launcher = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, launcher.component?.className)
        ActivityScenario.launch<SplashActivity>(launcher).use {
            val detail = detailOpened()
            assertEquals("200", detail.getStringExtra("newsID"))
            assertEquals("头条", detail.getStringExtra("title"))
        }
    }

}

class RunningLinkTest : StartLinks() {
    @Test
    fun aLinkWhileRunningOpensItsNewsDetail() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            // The first headline on screen means the main page is up before the link arrives.
            rule.waitUntil(30_000) { rule.onAllNodes(hasText("头条新闻第1条", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            // A task whose base activity is SplashActivity makes the app look running to
            // SchemeActivity, and hasMovedToFront later shows that the link brought this task
            // forward.
            val task = ShadowAppTask.newInstance()
            shadowOf(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply { baseActivity = ComponentName(app, SplashActivity::class.java) })
            shadowOf(app.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
            Robolectric.buildActivity(SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
            assertEquals("200", detailOpened().getStringExtra("newsID"))
            assertEquals(true, shadowOf(task).hasMovedToFront())
        }
    }

}

class ShortcutTest : StartLinks() {
    @Test
    fun theShortcutOpensItsTab() {
        val shortcuts = app.resources.getXml(cn.com.elrotor.xhncloud.xinyuanjiang.R.xml.shortcuts)
        var data: String? = null
        while (shortcuts.next() != XmlPullParser.END_DOCUMENT) {
            // When the file holds several intent tags, the android:data of the last one is kept.
            if (shortcuts.eventType == XmlPullParser.START_TAG && shortcuts.name == "intent") {
                data = shortcuts.getAttributeValue("http://schemas.android.com/apk/res/android", "data")
            }
        }
        // setClass sends the shortcut's view intent straight to SplashActivity instead of
        // resolving it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data)).setClass(app, SplashActivity::class.java)
        ActivityScenario.launch<SplashActivity>(intent).use { scenario ->
            var route: String? = null
            rule.waitUntil(30_000) {
                // onActivity runs the read on the main thread. viewModel or navController can
                // still be null early, which leaves route null and the wait going.
                scenario.onActivity { route = it.viewModel?.navController?.currentDestination?.route }
                route == "政务"
            }
        }
    }
}
