/*
 * Covers two 响应 pages that the news service opens: the submit page and the column page. Before
 * each test, the app is set up and signed in. Each test starts the app, opens a page through
 * SPIInstance.newsService, and drives it as an Activity that next builds with Robolectric. Views
 * are read by walking the window and polled with waitUntil. The submit test checks what
 * standInServer recorded, checks that the uploaded photo is served back, and checks that 我的投稿 in
 * the message centre lists the entry.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.RadioButton
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeActivity
import cn.com.elrotor.mobile.xhnmessage.tougao.TougaoListActivity
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xiangying.ui.XiangYingSubmitActivity
import cn.com.elrotor.mobile.xhnnews.xiangying.ui.XiangyingColumnActivity
import cn.finalteam.galleryfinal.PickActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import guideSeen
import pointAppAt
import standInServer
import signedInAsReader
import java.io.File
import java.net.URL

/**
 * 响应's submit page and 专栏 page, opened as the news service opens them: nothing in this build calls
 * openXiangYingSubmit or openXiangyingColumn.
 */
@RunWith(RobolectricTestRunner::class)
class XiangYingSubmitTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Runs before each test, so both tests start signed in with the app pointed at standInServer.
     */
    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        signedInAsReader()
    }

    @Test
    fun aCategoryTextAndPhotoAreHandedInAndListedInMyContributions() {
        // A real 64×48 PNG in the cache dir, so the file URI handed back as the picked photo
        // points at readable bytes.
        val photo = File(app.cacheDir, "lamp.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        ActivityScenario.launch(SplashActivity::class.java).use {
            // Waits up to 60 s for the news header's 消息 node before any service call is made.
            rule.waitUntil(60_000) { rule.onAllNodesWithContentDescription("消息").fetchSemanticsNodes().isNotEmpty() }
            val submit = next<XiangYingSubmitActivity> { SPIInstance.newsService.openXiangYingSubmit() }.get()
            waitUntil { views(submit).any { it is RadioButton && it.text == "城市建设" } }
            // Clicks the first 城市建设 radio button found, once the wait above has seen one.
            views(submit).first { it is RadioButton && it.text == "城市建设" }.performClick()
            submit.findViewById<EditText>(R.id.xiangying_submit_content).setText("小区门口的路灯坏了")
            submit.findViewById<GridView>(R.id.xiangying_submit_photos).performItemClick(null, 0, 0) // the "add photo" slot
            // The add-photo click queued PickActivity's intent, and building the activity from
            // that intent gives the picker that the submit page started.
            val picker = Robolectric.buildActivity(PickActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // The picker started an activity for result; answering it with RESULT_OK and the PNG's
            // file URI acts as the chosen photo.
            shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            submit.findViewById<View>(R.id.xiangying_submit_send).performClick()
            // The submit page finishing is taken as the sign that sending is done.
            waitUntil { submit.isFinishing }
            // single() fails if standInServer recorded no contribution or more than one.
            val sent = standInServer.contributions.single()
            assertEquals("52" to "小区门口的路灯坏了", sent["category_id"] to sent["content"])
            val pics = JSONArray(sent["pics_json"])
            assertEquals(1, pics.length())
            // The photo must have been uploaded under standInServer's qiniu path; the URL itself
            // is the failure message.
            assertTrue(pics.getString(0), pics.getString(0).startsWith(standInServer.baseUrl() + "qiniu/file/xiangying/"))
            // Reading the URL back shows that the upload stored non-empty bytes.
            assertTrue(URL(pics.getString(0)).readBytes().isNotEmpty())
            // 我的投稿, from the news header's bell, lists it
            val centre = next<MessageTypeActivity> { rule.onNodeWithContentDescription("消息").performClick() }.get()
            // A lambda, so each call walks the current tree; the row is the RecyclerView child
            // whose tv_name reads 我的投稿.
            val row = { views(centre).firstOrNull { it.parent is RecyclerView && it.findViewById<TextView>(cn.com.elrotor.mobile.xhnmessage.R.id.tv_name)?.text == "我的投稿" } }
            waitUntil { row() != null }
            val mine = next<TougaoListActivity> { row()!!.performClick() }.get()
            waitUntil { views(mine).filterIsInstance<TextView>().map { it.text.toString() }.containsAll(listOf("城市建设", "小区门口的路灯坏了")) }
        }
    }

    @Test
    fun aColumnListsItsXiangYingItemsUnderItsName() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            rule.waitUntil(60_000) { rule.onAllNodesWithContentDescription("消息").fetchSemanticsNodes().isNotEmpty() }
            val column = next<XiangyingColumnActivity> { SPIInstance.newsService.openXiangyingColumn("民生响应", "2801") }.get()
            // Re-reads the list's texts on each call, dropping texts of four characters or fewer
            // so that only the titles are compared.
            val texts = { views(column.findViewById(R.id.xiangying_show_rv)).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.length > 4 } }
            waitUntil { "菜市场噪音扰民有了新规" in texts() }
            assertEquals(listOf("路灯不亮 三天修好", "菜市场噪音扰民有了新规"), texts())
            // The name passed to openXiangyingColumn must be the page's title.
            assertEquals("民生响应", column.findViewById<TextView>(R.id.common_center).text.toString())
        }
    }

    /** The page of class [T] that [open] starts, created. */
    private inline fun <reified T : Activity> next(open: () -> Unit) = shadowOf(app).run {
        // Drains earlier intents, so the intent read after open is the one open started; if open
        // started nothing, the value is null and !! throws.
        while (nextStartedActivity != null) Unit
        open()
        val intent = nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        // Returns the ActivityController after setup; callers take the activity with get().
        Robolectric.buildActivity(T::class.java, intent).setup()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun views(activity: Activity) = views(activity.window.decorView)

    /**
     * Polls for up to 20 s, sleeping 50 ms and idling the main looper for up to 100 ms each round.
     * The closing assert makes a timeout fail the test.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
        assertTrue(condition())
    }
}
