package cn.com.elrotor.mobile.zhengwu

import android.Manifest
import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.loginutil.AccountJobs
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.autoservice.IZhengWuService
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.WZCommentPublishActivity
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.WenZhengDetailActivity
import cn.finalteam.galleryfinal.PickActivity
import com.karumi.dexter.DexterActivity
import cn.com.elrotor.mobile.common.x5webview.X5WebView
import com.elrotor.xhn.social_sdk_library.WebPageActivity
import org.junit.Assert.assertEquals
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
import java.io.File
import java.net.URL
import standInServer
import signedInAsReader

/** A 问政 item: its detail (the server's page, counts), and a comment with a photo posted from it. */
@RunWith(RobolectricTestRunner::class)
class WenZhengDetailTest {
    /**
     * An empty Compose rule: AccountJobs.start drives the Compose screens through it without this
     * class launching any activity itself.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * A getter, so each use asks ApplicationProvider for the application of the running test.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun behindTheChecks() {
        signedInAsReader()
        // Camera and storage are granted up front, so the photo and permission steps below go
        // ahead without a system prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @Test
    fun aWenZhengItemOpensItsDetailAndACommentWithAPhotoShowsInItsComments() {
        AccountJobs.start(rule) // from the start, to the main page
        // No item opens a 问政 detail in this build: nothing sets BaseRouter.isWZ (the list items carry
        // no 问政 mark) and nothing opens my comments as 政务评论; so it opens as those callers open it.
        VocServiceLoader.load(IZhengWuService::class.java).startWenZhengDetailActivity("601")
        // next() pops the intent that the service call just queued and checks its class. setup()
        // then takes the detail through create, start and resume.
        val detail = Robolectric.buildActivity(WenZhengDetailActivity::class.java, next(WenZhengDetailActivity::class.java)).setup().get()
        waitUntil { detail.findViewById<X5WebView>(R.id.web_view).url == standInServer.baseUrl() + "wz/page/601" }
        // The server holds no comment for item 601 yet, so the count reads "0".
        assertEquals("0", detail.findViewById<TextView>(R.id.tv_comment_sum).text.toString())
        // The page's text is fetched straight from the server because the web view under
        // Robolectric renders nothing to inspect.
        assertTrue(URL(standInServer.baseUrl() + "wz/page/601").readText().contains("小区门口路灯坏了三个月"))
        // The X5WebView here wraps a platform WebView. Casting its inner view lets the shadow
        // reach the WebViewClient that the detail installed.
        val web = detail.findViewById<X5WebView>(R.id.web_view).view as android.webkit.WebView
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://elsewhere.example/page") // another site's link
        // The client routes the foreign link into the in-app browser, passing it in the "url"
        // extra.
        assertEquals("https://elsewhere.example/page", next(WebPageActivity::class.java).getStringExtra("url"))
        // The detail's own web view stays on the item page rather than following the link.
        assertEquals(standInServer.baseUrl() + "wz/page/601", detail.findViewById<X5WebView>(R.id.web_view).url)

        // Tapping the comment bar queues WZCommentPublishActivity, which next() checks on the
        // following line.
        detail.findViewById<View>(R.id.rl_pinglun).performClick()
        val publish = Robolectric.buildActivity(WZCommentPublishActivity::class.java, next(WZCommentPublishActivity::class.java)).setup().get()
        // A real 64×48 PNG in the cache directory, so the file Uri handed back by the picker
        // points at a readable image.
        val photo = File(app.cacheDir, "lamp.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        publish.findViewById<EditText>(R.id.publish_content_et).setText("路灯该修了")
        publish.findViewById<GridView>(R.id.publish_gridview).performItemClick(null, 0, 0) // the "add photo" slot
        // The slot click shows its choice dialog through the looper. Idling first makes it the
        // latest dialog before it is fetched.
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0) // 选择照片
        // Unlike the others, the picker is taken straight from the queue without next(), so its
        // class is not asserted.
        val picker = Robolectric.buildActivity(PickActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // This stands in for the gallery's answer: the picker receives RESULT_OK with the photo's
        // file Uri, keyed to the request it started itself.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        publish.findViewById<View>(R.id.publish_ok).performClick()
        Robolectric.buildActivity(DexterActivity::class.java).setup() // the storage permission request (granted)
        // The publish screen finishing is the sign that the upload completed.
        waitUntil { publish.isFinishing }

        val page = URL(standInServer.baseUrl() + "wz/page/601").readText()
        // The server page now carries the comment prefixed with the reader's nickname. The whole
        // page is passed as the failure message.
        assertTrue(page, page.contains("读者小李：路灯该修了"))
        VocServiceLoader.load(IZhengWuService::class.java).startWenZhengDetailActivity("601")
        val again = Robolectric.buildActivity(WenZhengDetailActivity::class.java, next(WenZhengDetailActivity::class.java)).setup().get()
        // The reopened detail fetches the count anew and asynchronously, hence the wait for it to
        // reach "1".
        waitUntil { again.findViewById<TextView>(R.id.tv_comment_sum).text.toString() == "1" }
    }

    /**
     * Pops the next started activity and asserts its component's class name. If nothing was
     * started, this fails instead of returning null.
     */
    private fun next(screen: Class<*>): Intent = shadowOf(app).nextStartedActivity.also { assertEquals(screen.name, it.component!!.className) }

    /**
     * Advances the main looper's clock by 100 ms and runs every task due by then, including
     * delayed posts.
     */
    private fun idle() = ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)

    /**
     * Polls the condition every 50 ms for up to 20 s of wall time, idling the looper each round so
     * callbacks posted from network threads run.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            idle()
        }
        // The condition is evaluated once more, so a timeout fails as an assertion rather than
        // returning quietly.
        assertTrue(condition())
    }
}
