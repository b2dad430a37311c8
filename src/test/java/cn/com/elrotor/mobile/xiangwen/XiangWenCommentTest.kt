/*
 * A Robolectric test that signs in as a reader, starts the app through AccountJobs and follows
 * 我的爆料 to a 湘问 complaint's detail. It checks the complaint's comments, the page in the detail's
 * web view, and then the comment box: an empty comment and a typed one. The texts helper reads
 * only shown TextViews. waitUntil polls these texts, moving the main looper forward by 100 ms
 * between checks.
 */
package cn.com.elrotor.mobile.xiangwen

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import cn.com.elrotor.loginutil.AccountJobs
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintView
import cn.com.elrotor.mobile.xiangwen.detail.XiangWenDetailActivity
import cn.com.elrotor.mobile.xiangwen.mycomplaint.MyComplaintActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import signedInAsReader
import java.net.URL

/**
 * From the start, signed in: the 我的 tab's 我的爆料 lists a 湘问 complaint, which opens its detail
 * with its page and its comments; a comment posted there shows in them, an empty one is refused.
 */
@RunWith(RobolectricTestRunner::class)
class XiangWenCommentTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun aCommentOnAXiangWenComplaintShowsInItsComments() {
        // Sign-in comes before AccountJobs.start, so the 我的 tab opens signed in.
        signedInAsReader()
        AccountJobs.start(rule).onActivity { it.findViewById<View>(R.id.my_baoliao_layout).performClick() }
        val mine = AccountJobs.next<MyComplaintActivity>()
        waitUntil { texts(mine).contains("五一路公交站台雨棚破损") }
        // Climbs from the title's TextView to the view just below the ComplaintView and clicks
        // that view.
        var row: View = views(mine.window.decorView).first { it is TextView && it.text == "五一路公交站台雨棚破损" }
        while (row.parent !is ComplaintView) row = row.parent as View
        row.performClick()

        val detail = AccountJobs.next<XiangWenDetailActivity>()
        waitUntil { texts(detail).contains("这个站台我每天都路过，确实该修了。") }
        assertTrue(texts(detail).contains("五一路公交站台雨棚破损"))
        // its page, in the detail's web view, holds the complaint's text
        val page = shadowOf(detail.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        // Reads the page at the URL the web view last loaded and looks for the complaint's text in
        // it; the failure message is that URL.
        assertTrue(page.orEmpty(), !page.isNullOrEmpty() && URL(page).readText().contains("五一路口公交站台的雨棚破了一个大洞"))

        detail.findViewById<View>(R.id.btn_comment).performClick()
        // Lets the click's posted work run so btn_ok and edit_content exist before they are looked
        // up.
        idle()
        detail.window.decorView.findViewById<View>(R.id.btn_ok).performClick()
        // An empty comment is refused with a toast; its text is found in the toast's own view.
        assertTrue(views(ShadowToast.getLatestToast().view).any { it is TextView && it.text == "评论内容不能为空" }) // MyToast's own view
        detail.window.decorView.findViewById<EditText>(R.id.edit_content).setText("雨棚该换了，请尽快处理")
        detail.window.decorView.findViewById<View>(R.id.btn_ok).performClick()
        // The posted comment must appear among the detail's texts, beside the comment by 读者小李 that
        // was there before.
        waitUntil { texts(detail).contains("雨棚该换了，请尽快处理") }
        assertTrue(texts(detail).toString(), texts(detail).containsAll(listOf("读者小李", "这个站台我每天都路过，确实该修了。")))
    }

    private fun texts(activity: Activity): List<String> =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Runs the main looper's tasks that fall due within the next 100 ms of looper time.
     */
    private fun idle() = ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)

    /**
     * Polls every 50 ms for up to 20 s; the final assert checks the condition once more.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            idle()
        }
        assertTrue(condition())
    }
}
