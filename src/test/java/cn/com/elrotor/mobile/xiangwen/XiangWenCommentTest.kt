package cn.com.elrotor.mobile.xiangwen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.autoservice.IZhengWuService
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintView
import cn.com.elrotor.mobile.xiangwen.detail.XiangWenDetailActivity
import cn.com.elrotor.mobile.xiangwen.mycomplaint.MyComplaintActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import pointAppAt
import standInServer

/** A 湘问 complaint of my complaints opens its detail with its comments; a comment posted there shows in them. */
@RunWith(RobolectricTestRunner::class)
class XiangWenCommentTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
            .putString("oauth_token", "token-reader-1").putString("uid", "1001").commit()
    }

    @Test
    fun aCommentOnAXiangWenComplaintShowsInItsComments() {
        VocServiceLoader.load(IZhengWuService::class.java).startMyComplaint(true, title = "我的投诉")
        val mine = Robolectric.buildActivity(MyComplaintActivity::class.java, next(MyComplaintActivity::class.java)).setup().get()
        waitUntil { texts(mine).contains("五一路公交站台雨棚破损") }
        var row: View = views(mine.window.decorView).first { it is TextView && it.text == "五一路公交站台雨棚破损" }
        while (row.parent !is ComplaintView) row = row.parent as View
        row.performClick()

        val detail = Robolectric.buildActivity(XiangWenDetailActivity::class.java, next(XiangWenDetailActivity::class.java)).setup().get()
        waitUntil { texts(detail).contains("这个站台我每天都路过，确实该修了。") }
        assertTrue(texts(detail).contains("五一路公交站台雨棚破损"))

        detail.findViewById<View>(R.id.btn_comment).performClick()
        idle()
        detail.window.decorView.findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(views(ShadowToast.getLatestToast().view).any { it is TextView && it.text == "评论内容不能为空" }) // MyToast's own view
        detail.window.decorView.findViewById<EditText>(R.id.edit_content).setText("雨棚该换了，请尽快处理")
        detail.window.decorView.findViewById<View>(R.id.btn_ok).performClick()
        waitUntil { texts(detail).contains("雨棚该换了，请尽快处理") }
        assertTrue(texts(detail).toString(), texts(detail).containsAll(listOf("读者小李", "这个站台我每天都路过，确实该修了。")))
    }

    private fun next(screen: Class<*>): Intent = shadowOf(app).nextStartedActivity.also { assertEquals(screen.name, it.component!!.className) }

    private fun texts(activity: Activity): List<String> =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun idle() = ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            idle()
        }
        assertTrue(condition())
    }
}
