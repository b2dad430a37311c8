/*
 * Robolectric tests of the complaint form (BaoLiaoActivity), opened through IZhengWuService for
 * one department. The successful path picks a type in SelectTypeActivity, fills in the title and
 * text, attaches a generated photo through the picker and submits. It then finds the complaint,
 * with its type, department and status, in MyComplaintActivity. The refusal path checks which
 * toast each incomplete submission shows. The same signed-in state is written to preferences
 * before every test, and the SplashActivity scenario is kept so the 我的 tab can be used after
 * submitting.
 */
package cn.com.elrotor.mobile.zhengwu.minshengpingtai

import android.Manifest
import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ActivityScenario
import cn.com.elrotor.loginutil.AccountJobs
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.autoservice.IZhengWuService
import cn.com.elrotor.mobile.xiangwen.mycomplaint.MyComplaintActivity
import cn.com.elrotor.mobile.zhengwu.R
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.SelectTypeActivity
import cn.finalteam.galleryfinal.PickActivity
import com.karumi.dexter.DexterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import java.io.File

/** The complaint form: a complaint with type, department, text and a photo, listed in my complaints; what it refuses. */
@RunWith(RobolectricTestRunner::class)
class ComplaintTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Held from setup so the successful test can tap 我的投诉 on the main page after the form closes.
     */
    private lateinit var start: ActivityScenario<SplashActivity>

    @Before
    fun behindTheChecks() {
        // The user_info preferences are written before the app starts, so it finds a signed-in
        // reader. commit() is synchronous, so the values are in place before AccountJobs.start
        // runs.
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
            .putString("oauth_token", "token-reader-1").putString("uid", "1001")
            .putString("nickname", "读者小李").putString("mobile", "13800000001").commit()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        start = AccountJobs.start(rule) // from the start, signed in, to the 我的 tab
    }

    @Test
    fun aComplaintWithTypeDepartmentTextAndAPhotoShowsInMyComplaints() {
        // openForm returns the form already past the information notice and with the agreement box
        // ticked.
        val form = openForm()
        pickType(form, "城市管理")
        form.findViewById<EditText>(R.id.et_title).setText("芙蓉路口路灯不亮")
        form.findViewById<EditText>(R.id.et_content).setText("芙蓉路口的三盏路灯已经坏了三个月，晚上出行很不方便。")
        val photo = File(app.cacheDir, "lamp.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        form.findViewById<GridView>(R.id.gv_photos).performItemClick(null, 0, 0) // the "add photo" slot
        // The slot's choice dialog is posted through the looper, so idling makes it the latest
        // dialog.
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0) // 照片
        // The picker is built from the application's queue as-is, and its class is not checked.
        val picker = Robolectric.buildActivity(PickActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The picker receives RESULT_OK with the photo's file Uri for the request it started
        // itself, standing in for the gallery.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        submit(form)
        Robolectric.buildActivity(DexterActivity::class.java).setup() // the storage permission request (granted)
        // The form finishing marks a successful submission; a refused one stays open, as the
        // second test checks.
        waitUntil { form.isFinishing }

        start.onActivity { it.findViewById<View>(R.id.my_baoliao_layout).performClick() } // 我的投诉
        // next() confirms that the 我的投诉 row started MyComplaintActivity.
        val mine = Robolectric.buildActivity(MyComplaintActivity::class.java, next(MyComplaintActivity::class.java)).setup().get()
        // The list loads from the server, so the test waits until the new title appears among the
        // shown texts.
        waitUntil { texts(mine).contains("芙蓉路口路灯不亮") }
        // The type and department are joined as "城市管理 · 市城管局", and a new complaint shows the
        // status 审核中. The whole text list serves as the failure message.
        assertTrue(texts(mine).toString(), texts(mine).containsAll(listOf("城市管理 · 市城管局", "审核中")))
    }

    @Test
    fun aComplaintWithoutTextOrTypeIsRefused() {
        val form = openForm()
        submit(form)
        // Both title and type are missing here, yet the title toast is the one shown, so the title
        // check runs before the type check.
        assertEquals("请填写5个字以上的标题", ShadowToast.getTextOfLatestToast())
        form.findViewById<EditText>(R.id.et_title).setText("芙蓉路口路灯不亮")
        form.findViewById<EditText>(R.id.et_content).setText("芙蓉路口的三盏路灯已经坏了三个月，晚上出行很不方便。")
        // Now the title and content are filled in but no type is chosen, so the refusal moves on
        // to the type.
        submit(form)
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast())
        // Refused submissions leave the form open.
        assertFalse(form.isFinishing)
    }

    /**
     * The form as IZhengWuService opens it for the department 市城管局, with the agreement accepted.
     * Nothing in this build opens it (no caller of startZhengWuPublish or startTouSuBaoLiaoActivity).
     */
    private fun openForm(): BaoLiaoActivity {
        // The fourth and fifth arguments are the department's id and name, and the name is what
        // tv_dept must show below.
        VocServiceLoader.load(IZhengWuService::class.java).startZhengWuPublish(null, null, null, "101", "市城管局", null)
        val form = Robolectric.buildActivity(BaoLiaoActivity::class.java, next(BaoLiaoActivity::class.java)).setup().get()
        assertEquals("市城管局", form.findViewById<TextView>(R.id.tv_dept).text.toString())
        form.findViewById<View>(R.id.btn_confirm).performClick() // the personal information notice, shown on the first visit
        // performClick toggles the box, so each form is opened with it ticked exactly once.
        form.findViewById<View>(R.id.cb_agreement).performClick()
        return form
    }

    /**
     * Opens the type picker the way the form does, for a result. It clicks the row with the given
     * title and feeds the picker's result back into the form, then asserts that tv_type shows the
     * title.
     */
    private fun pickType(form: BaoLiaoActivity, title: String) {
        form.findViewById<View>(R.id.ll_type_select).performClick()
        val started = shadowOf(form).nextStartedActivityForResult
        assertEquals(SelectTypeActivity::class.java.name, started.intent.component!!.className)
        val picker = Robolectric.buildActivity(SelectTypeActivity::class.java, started.intent).setup().get()
        // Only a TextView whose parent is the RecyclerView counts, so a heading with the same text
        // cannot match. waitFor covers the list arriving from the server.
        val row = waitFor { views(picker.window.decorView).firstOrNull { it is TextView && it.text == title && it.parent is RecyclerView } }
        row.performClick()
        // The form's started intent is passed as the key, so the form's onActivityResult receives
        // the request code it used, with the picker's own result code and data.
        shadowOf(form).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(title, form.findViewById<TextView>(R.id.tv_type).text.toString())
    }

    private fun submit(form: BaoLiaoActivity) {
        form.findViewById<View>(R.id.btn_submit).performClick()
        // Idling lets the toast or the posted upload work run before the caller checks anything.
        idle()
    }

    /**
     * Pops the next started activity and asserts its class. It fails if nothing was started.
     */
    private fun next(screen: Class<*>): Intent = shadowOf(app).nextStartedActivity.also { assertEquals(screen.name, it.component!!.className) }

    /**
     * isShown drops TextViews that are hidden themselves or under a hidden parent, so only visible
     * text is compared.
     */
    private fun texts(activity: Activity): List<String> =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /**
     * Flattens the view tree depth-first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun idle() = ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)

    /**
     * Up to 200 rounds, each idling 100 ms of looper time and sleeping 50 ms of wall time, so
     * roughly 10 s of real waiting. It returns the first non-null result or throws AssertionError.
     */
    private fun <T> waitFor(check: () -> T?): T {
        repeat(200) {
            idle()
            check()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Maps false to null, so waitFor keeps polling until the condition holds.
        waitFor { if (condition()) true else null }
    }
}
