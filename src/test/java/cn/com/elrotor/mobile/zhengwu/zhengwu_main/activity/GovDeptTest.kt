/*
 * Robolectric test of the government department screens, opened through IZhengWuService from the
 * main page. It waits for the department list to load, checks its heading and type tabs, and opens
 * the 市城管局 row. The department page must then show that name and load a description containing the
 * expected sentence into its WebView. Screen changes are checked by next(), and server data is
 * awaited by waitFor, which idles the looper while polling.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.loginutil.AccountJobs
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.autoservice.IZhengWuService
import cn.com.elrotor.mobile.zhengwu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The departments: the types' tabs, a type's departments, a department's page. */
@RunWith(RobolectricTestRunner::class)
class GovDeptTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Test
    fun theDepartmentListOpensADepartmentsPage() {
        AccountJobs.start(rule) // from the start, to the main page
        // Nothing in this build opens the department list (no caller of startZhengWuDepartmentActivity;
        // the complaint form opens it only to pick a department), so it opens as the service does.
        VocServiceLoader.load(IZhengWuService::class.java).startZhengWuDepartmentActivity(null)
        // next() asserts that the service call queued GovDeptActivity, then setup() builds it.
        val depts = Robolectric.buildActivity(GovDeptActivity::class.java, next(GovDeptActivity::class.java)).setup().get()
        // Only a TextView directly inside the RecyclerView counts as a row, so a tab or heading
        // with the same text cannot match.
        val row = waitFor { views(depts.window.decorView).firstOrNull { it is TextView && it.text == "市城管局" && it.parent is RecyclerView } }
        // The screen's title and the two type tabs must be shown alongside the list.
        assertTrue(texts(depts).containsAll(listOf("部门机构", "市直部门", "区县")))
        row.performClick()
        val page = Robolectric.buildActivity(GovDeptDescActivity::class.java, next(GovDeptDescActivity::class.java)).setup().get()
        assertEquals("市城管局", page.findViewById<TextView>(R.id.dept_name).text.toString())
        // The description arrives as HTML through loadDataWithBaseURL, and the shadow records the
        // data of its last call.
        assertTrue(shadowOf(page.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadDataWithBaseURL.data.contains("负责城市道路照明"))
    }

    /**
     * Pops the next started activity and asserts its class. It fails if nothing was started.
     */
    private fun next(screen: Class<*>): Intent = shadowOf(app).nextStartedActivity.also { assertEquals(screen.name, it.component!!.className) }

    /**
     * Only TextViews that are actually shown, so texts on hidden tabs don't count.
     */
    private fun texts(activity: Activity): List<String> =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /**
     * Flattens the view tree depth-first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Polls up to 200 times, idling 100 ms of looper time and sleeping 50 ms each round. It
     * returns the first non-null result or throws AssertionError.
     */
    private fun <T> waitFor(check: () -> T?): T {
        repeat(200) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            check()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
