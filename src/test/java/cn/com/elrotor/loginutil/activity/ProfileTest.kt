/*
 * Signs in with a password, then edits the profile on UserManagementActivity, which the name row
 * opens once signed in. The nickname test opens the inline editor, saves with the top-right button
 * and reopens the page to read the name back. The avatar test picks 选择照片 in the dialog, writes a
 * small PNG into a new MediaStore entry and returns it as the picker's result. It waits for the
 * stored photo URL to point at the server's avatar path, then reopens the page expecting a bitmap
 * rather than the placeholder.
 */
package cn.com.elrotor.loginutil.activity

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import cn.com.elrotor.loginutil.AccountJobs
import cn.com.elrotor.loginutil.AccountJobs.click
import cn.com.elrotor.loginutil.AccountJobs.next
import cn.com.elrotor.loginutil.AccountJobs.type
import cn.com.elrotor.loginutil.AccountJobs.waitFor
import cn.com.elrotor.loginutil.R
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standInServer

/**
 * The profile from the 我的 tab: a new nickname is kept by the server; reopening shows it. A new
 * avatar from the photo picker goes through Qiniu to the server and shows again on reopening.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /** Signs in with the password from the 我的 tab's name row. */
    private fun signIn(main: Activity) {
        val name = main.findViewById<TextView>(R.id.login_text)
        // The signed-out label is kept so the wait ends on any change, whatever name the server
        // sends back.
        val signedOut = name.text.toString()
        click(main, R.id.login_text)
        val login = next<LoginActivity>()
        type(login, R.id.login_phonenum, "13800000001")
        type(login, R.id.login_pwd, "pass1234")
        click(login, R.id.login_by_pwd_btn)
        waitFor { name.text.toString().takeIf { it != signedOut } }
    }

    @Test
    fun theNewNicknameIsShownAgain() {
        AccountJobs.start(rule).onActivity { main ->
            signIn(main)
            click(main, R.id.login_text)
            val profile = next<UserManagementActivity>()
            val editor = profile.findViewById<View>(R.id.et_user_nickname)
            // The editor stays hidden until the name is tapped; saving below hides it again.
            assertFalse(editor.isShown)
            click(profile, R.id.tv_user_nickname)
            assertTrue(editor.isShown)
            type(profile, R.id.et_user_nickname, "湘江读者")
            click(profile, R.id.tv_top_right_btn)
            val shown = profile.findViewById<TextView>(R.id.tv_user_nickname)
            waitFor { shown.text.toString().takeIf { it == "湘江读者" } }
            assertFalse(editor.isShown)
            // Finishing this page lets the next tap build a new one, whose name comes from its own
            // load rather than the edited view.
            profile.finish()
            click(main, R.id.login_text)
            val again = next<UserManagementActivity>()
            assertEquals("湘江读者", waitFor { again.findViewById<TextView>(R.id.tv_user_nickname).text.toString().takeIf { it == "湘江读者" } })
        }
    }

    @Test
    fun theNewAvatarIsUploadedAndShownAgain() {
        AccountJobs.start(rule).onActivity { main ->
            signIn(main)
            click(main, R.id.login_text)
            val profile = next<UserManagementActivity>()
            click(profile, R.id.im_avatar)
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1) // 选择照片
            val picked = profile.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { // a photo in the gallery
                put(MediaStore.Images.Media.DISPLAY_NAME, "me.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            })!!
            // insert only creates the row; its DATA column gives the file path, which is then
            // filled with the picture's bytes.
            val file = profile.contentResolver.query(picked, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!.use { it.moveToFirst(); File(it.getString(0)) }
            // A blank 64×48 bitmap saved as PNG, after creating the folder that the path may lack.
            file.apply { parentFile!!.mkdirs() }.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The picker's answer is delivered by hand, with the new content URI as data, to the
            // intent the page started for a result.
            shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
            // The upload is complete once the stored photo URL starts with the server's base URL
            // plus qiniu/file/avatar/; waitFor returns that URL.
            val url = waitFor { SharedPreferencesTools.getUserInfo("photo").takeIf { it.startsWith(standInServer.baseUrl() + "qiniu/file/avatar/") } }
            assertTrue(URL(url).readBytes().isNotEmpty())
            profile.finish()
            click(main, R.id.login_text)
            val again = next<UserManagementActivity>()
            // Waits until the reopened page's avatar has a drawable not made from the
            // icon_personal placeholder, as recorded by Robolectric's shadow.
            val shown = waitFor { again.avatarImage.drawable?.takeIf { shadowOf(it).createdFromResId != R.mipmap.icon_personal } }
            assertTrue(shown is BitmapDrawable) // the uploaded picture, not the placeholder
        }
    }
}
