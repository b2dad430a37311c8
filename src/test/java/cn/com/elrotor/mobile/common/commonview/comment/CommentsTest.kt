/*
 * Exercises the comment screens reached through the ICommentService that VocServiceLoader finds,
 * signed in as a reader against standInServer. Each step opens a screen through the service, then
 * launches the intent it started, taken from Robolectric's next started activity. send opens an
 * input with a tap, types into it and taps comment_send. rows and texts gather the shown
 * CommentItemViews and TextViews by walking the view tree with all. waitFor idles and sleeps until
 * a check yields a value, so server round trips can finish.
 */
package cn.com.elrotor.mobile.common.commonview.comment

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.commonview.comment.view.CommentItemView
import cn.com.elrotor.mobile.common.router.comment.ICommentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import agreeToPrivacyPolicy
import pointAppAt
import standInServer
import signedInAsReader

/** The comment screens through their own entry (ICommentService), against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CommentsTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val service get() = VocServiceLoader.load(ICommentService::class.java)

    @Before
    fun signedIn() {
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        // What signing in stores (SharedPreferencesTools.getUserInfo / isLogin).
        signedInAsReader()
    }

    @Test
    fun commentAndReplyAppearInTheList_emptyCommentIsRefused() {
        // Opening the list only starts an activity on the application; ActivityScenario then
        // launches the captured intent.
        service.openCommentList(app, "200", "头条新闻第1条：要闻")
        ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).onActivity { activity ->
            send(activity, activity.findViewById(R.id.comment_input), "   ")
            assertEquals("评论内容不能为空", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvToast).text)

            send(activity, activity.findViewById(R.id.comment_input), "这条新闻写得好")
            val row = waitFor { rows(activity).firstOrNull { it.comment.Content == "这条新闻写得好" } }
            assertEquals("读者小李", row.comment.UserName)

            send(activity, row.findViewById(R.id.reply_button), "同意楼上的看法")
            // A reply shows inside its parent comment's row, as the user name and the text joined
            // by a space.
            waitFor<CommentItemView> { rows(activity).firstOrNull { it.comment.reply.any { r -> r.Content == "同意楼上的看法" } } }
            assertTrue(texts(activity).contains("读者小李 同意楼上的看法"))
        }
    }

    @Test
    fun myCommentsListWhatIPosted_itsDetail_deletingRemovesIt() {
        // The title passed here is null; My Comments still shows 头条新闻第2条：快讯 for the post, as
        // asserted below.
        service.openCommentList(app, "201", null)
        ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).onActivity { activity ->
            send(activity, activity.findViewById(R.id.comment_input), "我的第一条评论")
            waitFor<CommentItemView> { rows(activity).firstOrNull { it.comment.Content == "我的第一条评论" } }
        }
        service.startMyComment(app)
        ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).onActivity { activity ->
            val row = waitFor { rows(activity).firstOrNull { it.comment.Content == "我的第一条评论" } }
            assertEquals("头条新闻第2条：快讯", row.comment.Title)
            // Tapping the content starts the detail page, which is launched next from the captured
            // intent.
            row.findViewById<View>(R.id.comment_content).performClick()
        }
        ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).onActivity { detail ->
            waitFor<CommentItemView> { rows(detail).firstOrNull { it.comment.Content == "我的第一条评论" } }
            assertTrue(texts(detail).contains("评论详情"))
        }
        service.startMyComment(app)
        ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).onActivity { activity ->
            val row = waitFor { rows(activity).firstOrNull { it.comment.Content == "我的第一条评论" } }
            row.findViewById<View>(R.id.delete_button).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Twenty rounds of idling and 50 ms sleeps run before My Comments is opened afresh to
            // show the list without the post.
            repeat(20) { idle(); Thread.sleep(50) } // the delete request's round trip
        }
        service.startMyComment(app)
        ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).onActivity { activity ->
            waitFor { texts(activity).firstOrNull { it == "暂无内容" } }
            assertTrue(rows(activity).isEmpty())
        }
    }

    /** Opens the comment input from [opener], types [text] and sends it. */
    private fun send(activity: Activity, opener: View, text: String) {
        opener.performClick()
        idle()
        // Looked up from the decor view after idling, because the input exists only once the
        // opener's tap has been handled.
        val input = activity.window.decorView.findViewById<EditText>(R.id.comment_edit)
        input.setText(text)
        activity.window.decorView.findViewById<View>(R.id.comment_send).performClick()
        idle()
    }

    /**
     * Only shown rows count, so rows that stay in the tree while hidden do not match.
     */
    private fun rows(activity: Activity): List<CommentItemView> =
        all(activity.window.decorView).filterIsInstance<CommentItemView>().filter { it.isShown }

    private fun texts(activity: Activity): List<String> =
        all(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /**
     * Walks depth-first, listing the root and each parent before its children.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /**
     * Advances the main looper's clock by 100 ms and runs the tasks that become due.
     */
    private fun idle() = ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)

    /** Lets the requests run and the main thread handle their answers until [check] gives a value. */
    private fun <T> waitFor(check: () -> T?): T {
        // Runs at most 100 rounds of 100 ms of looper time plus a real 50 ms sleep, which gives
        // background threads time to answer, and then fails.
        repeat(100) {
            idle()
            check()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
