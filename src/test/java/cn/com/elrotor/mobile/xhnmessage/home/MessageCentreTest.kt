/*
 * Tests the message centre opened from the news header's 消息 bell, driving its activities with
 * Robolectric ActivityControllers. `next` pops the newest started intent, checks its class and
 * builds that activity with `setup()`. A type's row is a direct RecyclerView child whose `tv_name`
 * matches, and its unread count is that row's `tv_count` while visible. `waitUntil` pumps the
 * looper in 100 ms slices for up to 20 s, then asserts with a dump of the screen texts. The reply
 * test creates its data by posting forms straight to the server before the app starts.
 */
package cn.com.elrotor.mobile.xhnmessage.home

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnmessage.R
import cn.com.elrotor.mobile.xhnmessage.mycomment.CommentReplyListActivity
import cn.com.elrotor.mobile.xhnmessage.mysupportlist.MySupportListActivity
import cn.com.elrotor.mobile.xhnmessage.sysmessage.SYSMessageListActivity
import cn.com.elrotor.mobile.xhnmessage.tougao.TougaoListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import guideSeen
import pointAppAt
import standInServer
import java.net.HttpURLConnection
import java.net.URL
import signedInAsReader

/** The message centre from the news header's bell: types with unread counts, each type's list. */
@RunWith(RobolectricTestRunner::class)
class MessageCentreTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        signedInAsReader()
    }

    @Test
    fun theBellOpensTheCentreAndOpeningATypeListsItsMessagesAndClearsItsCount() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            val centre = openCentre()
            // Waits until the 收到的赞 row shows an unread count of 2.
            waitUntil({ texts(centre.get()).toString() }) { count(centre.get(), "收到的赞") == "2" }
            row(centre.get(), "收到的赞")!!.performClick()
            val likes = next<MySupportListActivity>()
            waitUntil({ texts(likes.get()).toString() }) { texts(likes.get()).containsAll(listOf("读者小王", "赞了你的评论：我先说两句", "头条新闻第1条：要闻")) }
            // Takes the likes list through pause, stop and destroy, so the centre is the remaining
            // activity.
            likes.pause().stop().destroy()
            waitUntil({ texts(centre.get()).toString() }) {
                // Each poll round pauses and resumes the centre, so whatever it does on resume
                // runs again until the count disappears.
                centre.pause().resume()
                idle()
                // Null means the count view is not visible; a missing row also gives null.
                count(centre.get(), "收到的赞") == null
            }
        }
    }

    @Test
    fun systemMessagesAndMyContributionsListTheirItems() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            val centre = openCentre()
            // Waits until at least one row is attached to the centre's RecyclerView before any row
            // is looked up.
            waitUntil { views(centre.get().window.decorView).any { it.parent is RecyclerView } }
            row(centre.get(), "系统消息")!!.performClick()
            val system = next<SYSMessageListActivity>()
            // Each of the three texts must equal the full text of some shown TextView, not merely
            // a substring of one.
            waitUntil({ texts(system.get()).toString() }) { texts(system.get()).containsAll(listOf("积分规则更新", "通知  2026-12-02 10:00", "欢迎使用")) }
            // The centre is still created, so its row can be clicked again; `next` pops this new
            // intent, because the system list's intent was already taken.
            row(centre.get(), "我的投稿")!!.performClick()
            val mine = next<TougaoListActivity>()
            waitUntil({ texts(mine.get()).toString() }) { texts(mine.get()).containsAll(listOf("我的投稿", "投稿已采用：社区新添健身角")) }
        }
    }

    @Test
    fun aNewReplyToMyCommentCountsUnderRepliesToMeUntilTheyAreOpened() {
        // the reader comments on a news item and another reader replies to it
        post("comment/save", "id=200&content=我先说两句&oauth_token=token-reader-1")
        val mine = URL(standInServer.baseUrl() + "comment/my?oauth_token=token-reader-1").readText()
        // Takes the first `"ID": "<digits>"` pair in the JSON of reader 1's comments; for `"ID":
        // "17"` the reply below targets cid 17. The `!!` fails if no such pair exists.
        val cid = Regex("\"ID\":\\s*\"(\\d+)\"").find(mine)!!.groupValues[1]
        // Reader 2 replies to that comment, which should give reader 1 one unread reply.
        post("news/reply", "id=200&cid=$cid&content=说得在理&oauth_token=token-reader-2")
        ActivityScenario.launch(SplashActivity::class.java).use {
            val centre = openCentre()
            // Waits until the 回复我的 row shows an unread count of 1.
            waitUntil({ texts(centre.get()).toString() }) { count(centre.get(), "回复我的") == "1" }
            row(centre.get(), "回复我的")!!.performClick()
            val replies = next<CommentReplyListActivity>()
            waitUntil({ texts(replies.get()).toString() }) { texts(replies.get()).contains("说得在理") }
            replies.pause().stop().destroy()
            waitUntil({ texts(centre.get()).toString() }) {
                centre.pause().resume()
                idle()
                count(centre.get(), "回复我的") == null
            }
        }
    }

    /** POSTs the form [body] to the server stand-in's [path]. */
    private fun post(path: String, body: String) = (URL(standInServer.baseUrl() + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        // Kotlin's `toByteArray()` encodes the body as UTF-8.
        outputStream.use { it.write(body.toByteArray()) }
        // Reading `responseCode` sends the request and waits for the reply, which must be status
        // 200.
        assertEquals(200, responseCode)
    }

    private fun openCentre(): ActivityController<MessageTypeActivity> {
        // Waits up to 30 s for the bell's content description to appear, since the splash flow
        // runs first.
        rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription("消息").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("消息").performClick()
        return next()
    }

    /**
     * Reified, so `T`'s class name can be compared with the intent's component. `setup()` takes
     * the activity through create, start, post-create, resume and visible.
     */
    private inline fun <reified T : Activity> next(): ActivityController<T> {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup()
    }

    /** The centre's row of the type [name]. */
    private fun row(centre: Activity, name: String): View? =
        views(centre.window.decorView).firstOrNull { it.parent is RecyclerView && it.findViewById<TextView>(R.id.tv_name)?.text == name }

    /** The unread count that the row of [name] shows, null when it shows none. */
    private fun count(centre: Activity, name: String): String? =
        row(centre, name)?.findViewById<TextView>(R.id.tv_count)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    /**
     * `isShown` also requires every ancestor to be visible, so texts on hidden panels are left
     * out.
     */
    private fun texts(activity: Activity): List<String> =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Advances the main looper clock by 100 ms and runs the tasks due in that time, so delayed
     * posts fire.
     */
    private fun idle() = ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)

    private fun waitUntil(screen: () -> String = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        // Sleeps before each idle to let background work finish.
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            idle()
        }
        // The screen lambda runs only to build the failure message, and the condition is checked
        // once more after the loop ends.
        assertTrue(screen(), condition())
    }
}
