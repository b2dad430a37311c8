/*
 * Publishes a comment with a photo, starting from comment_picture on item 202's comment list.
 * publishWithAPhoto signs in, writes a 64×48 PNG to the cache and fills in the publish page. It
 * adds the photo through the add-photo slot, the option dialog and the picker's result, then taps
 * publish_ok and runs the permission activity. Last, it hands the list and publish activities to a
 * check. One test expects the post listed with one fetchable picture URL under standInServer's
 * qiniu path; the other expects the refusal toast and the page kept with its text.
 */
package cn.com.elrotor.mobile.common.commonview.comment.publish

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.commonview.comment.view.CommentItemView
import cn.com.elrotor.mobile.common.router.comment.ICommentService
import cn.finalteam.galleryfinal.PickActivity
import com.karumi.dexter.DexterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import agreeToPrivacyPolicy
import pointAppAt
import standInServer
import signedInAsReader
import java.io.File
import java.net.URL

/** A comment with a photo, from the comment list's picture button through Qiniu to the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CommentPublishTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Test
    fun commentWithAPhotoIsUploadedAndListedWithItsPictureUrl() = publishWithAPhoto("海边的照片") { list, publish ->
        val row = waitFor { rows(list).firstOrNull { it.comment.Content == "海边的照片" } }
        assertEquals(1, row.comment.imgs.size)
        // The stored URL must lie under the server's qiniu/file/huati/ path and serve bytes, so
        // the upload and the listing refer to the same file.
        assertTrue(row.comment.imgs[0], row.comment.imgs[0].startsWith(standInServer.baseUrl() + "qiniu/file/huati/"))
        assertTrue(URL(row.comment.imgs[0]).readBytes().isNotEmpty())
        assertTrue(publish.isFinishing)
    }

    /** The server refuses a one-character comment: its answer is shown and the page stays open with the text. */
    @Test
    fun aRefusedCommentKeepsThePageAndItsText() = publishWithAPhoto("好") { _, publish ->
        waitFor { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(cn.com.elrotor.mobile.base.R.id.tvToast)?.text?.takeIf { it == "评论内容太短了" } }
        assertFalse(publish.isFinishing)
        assertEquals("好", publish.findViewById<EditText>(R.id.publish_content_et).text.toString())
    }

    /** From the comment list's picture button: [text] with a photo, published; then [check] with the list and the publish page. */
    private fun publishWithAPhoto(text: String, check: (Activity, Activity) -> Unit) {
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        signedInAsReader()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photo = File(app.cacheDir, "beach.png").apply {
            // A real PNG is written so that the Uri handed back by the picker points to a
            // decodable image file.
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        VocServiceLoader.load(ICommentService::class.java).openCommentList(app, "202", null)
        ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).onActivity { list ->
            list.findViewById<View>(R.id.comment_picture).performClick()
            // Activities started inside onActivity are only queued, so the publish page is
            // launched from the list's next started intent.
            ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).onActivity { publish ->
                publish.findViewById<EditText>(R.id.publish_content_et).setText(text)
                publish.findViewById<GridView>(R.id.publish_gridview).performItemClick(null, 0, 0) // the "add photo" slot
                (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0) // 选择照片
                // The picker opened by the dialog's option is built from the captured intent, and
                // its own request for a result is answered with the photo's file Uri.
                val picker = Robolectric.buildActivity(PickActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
                shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
                publish.findViewById<View>(R.id.publish_ok).performClick()
                // This comes after publish_ok, whose tap begins the permission request; the write
                // permission was already granted above.
                Robolectric.buildActivity(DexterActivity::class.java).setup() // the storage permission request (granted)
                check(list, publish)
            }
        }
    }

    /**
     * Unlike the comment-list tests, hidden rows are not filtered out here.
     */
    private fun rows(activity: Activity): List<CommentItemView> = all(activity.window.decorView).filterIsInstance<CommentItemView>()

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun <T> waitFor(check: () -> T?): T {
        // Runs up to 200 rounds of 100 ms of looper time and a 50 ms sleep before failing.
        repeat(200) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            check()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
