/*
 * Drives the comment flow through three sign-ins against the server at standInServer.baseUrl().
 * One user posts a comment in the comment list for "202", a second user replies to it, and then
 * the first user opens the replies page, which must show the reply, the replier's name and a quote
 * of the comment. Each sign-in rewrites the user_info preferences before the next page opens, so
 * the steps must run in this order. Views are found by walking the window's decor view tree. Every
 * wait idles the main looper and polls, because the pages load asynchronously.
 */
package cn.com.elrotor.mobile.xhnmessage.mycomment

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.commonview.comment.view.CommentItemView
import cn.com.elrotor.mobile.common.router.comment.ICommentService
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import agreeToPrivacyPolicy
import pointAppAt
import standInServer

/** 回复我的: a reply another reader writes to my comment shows in my replies list. */
@RunWith(RobolectricTestRunner::class)
class CommentReplyListTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
    }

    /**
     * Writes the keys a sign-in leaves behind. commit() writes synchronously, so the values are in
     * place before the next page opens and reads them.
     */
    private fun signIn(token: String, uid: String) =
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("oauth_token", token).putString("uid", uid).commit()

    @Test
    fun aReplyToMyCommentShowsInMyRepliesList() {
        signIn("token-reader-1", "1001")
        VocServiceLoader.load(ICommentService::class.java).openCommentList(app, "202", null)
        // openCommentList only starts an activity. Its intent is taken from the shadow application
        // and launched here, so the page runs under the scenario.
        ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).onActivity { activity ->
            send(activity, activity.findViewById(R.id.comment_input), "我先说两句")
            // The posted row must appear before the test switches users, so the second user's list
            // already holds the comment.
            waitFor<CommentItemView> { rows(activity).firstOrNull { it.comment.Content == "我先说两句" } }
        }
        signIn("token-reader-2", "1002")
        VocServiceLoader.load(ICommentService::class.java).openCommentList(app, "202", null)
        ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).onActivity { activity ->
            val row = waitFor { rows(activity).firstOrNull { it.comment.Content == "我先说两句" } }
            // A reply opens the same input from the row's reply button, so send serves both
            // posting and replying.
            send(activity, row.findViewById(R.id.reply_button), "说得在理")
            waitFor<CommentItemView> { rows(activity).firstOrNull { it.comment.reply.any { r -> r.Content == "说得在理" } } }
        }
        signIn("token-reader-1", "1001")
        // as IMessageService.startCommentReplyList(needLogin) opens it
        val intent = Intent(app, CommentReplyListActivity::class.java).putExtra("needLogin", "1")
        ActivityScenario.launch<CommentReplyListActivity>(intent).onActivity { replies ->
            waitFor { texts(replies).firstOrNull { it == "说得在理" } }
            assertTrue(texts(replies).toString(), texts(replies).containsAll(listOf("读者小王", "我的评论：我先说两句")))
        }
    }

    /** Opens the comment input from [opener], types [text] and sends it. */
    private fun send(activity: Activity, opener: View, text: String) {
        opener.performClick()
        idle()
        activity.window.decorView.findViewById<EditText>(R.id.comment_edit).setText(text)
        activity.window.decorView.findViewById<View>(R.id.comment_send).performClick()
        idle()
    }

    private fun rows(activity: Activity): List<CommentItemView> =
        all(activity.window.decorView).filterIsInstance<CommentItemView>().filter { it.isShown }

    private fun texts(activity: Activity): List<String> =
        all(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /**
     * Walks the tree depth-first, listing each parent before its children. rows and texts filter
     * this list.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun idle() = ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)

    /**
     * Makes up to 100 tries. Each try idles the looper, runs check, and sleeps 50 ms. The first
     * non-null result is returned; if none comes, it throws AssertionError.
     */
    private fun <T> waitFor(check: () -> T?): T {
        repeat(100) {
            idle()
            check()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
