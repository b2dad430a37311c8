/*
 * Drives the settings page opened from the main page's setting_layout: clearing the cache,
 * checking for an update and picking the autoplay choice. Each test starts the main page through
 * AccountJobs.start with the empty Compose rule. It then reaches each new page with next, taps
 * with click and polls with waitFor until the asynchronous work settles. The update test sets
 * standInServer's latest version before each check.
 */
package cn.com.elrotor.loginutil.setting

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.loginutil.AccountJobs
import cn.com.elrotor.loginutil.AccountJobs.click
import cn.com.elrotor.loginutil.AccountJobs.next
import cn.com.elrotor.loginutil.AccountJobs.waitFor
import cn.com.elrotor.loginutil.R
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standInServer
import java.io.File

/** The settings page from the 我的 tab: clearing the cache, checking for an update, the autoplay choice. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * AccountJobs.start takes this rule to launch the main page, so the rule itself holds no
     * content.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun clearingTheCacheEmptiesIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The write permission is granted before the page opens, and the 300,000-byte file gives
        // the cache a nonzero size to show.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        File(app.cacheDir, "pictures.bin").writeBytes(ByteArray(300_000))
        AccountJobs.start(rule).onActivity { main ->
            click(main, R.id.setting_layout)
            val settings = next<NewSettingActivity>()
            val size = settings.findViewById<TextView>(R.id.cloud_cache_size_text)
            assertTrue(size.text.toString(), size.text.toString() != "0K")
            click(settings, R.id.cloud_clear_cache_content_layout)
            (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The poll yields the label only once the file is gone, so the 0K check runs after the
            // deletion, not on the old label.
            assertEquals("0K", waitFor { size.text.toString().takeIf { !File(app.cacheDir, "pictures.bin").exists() } })
        }
    }

    @Test
    fun theUpdateCheckReportsTheServersAnswer() {
        AccountJobs.start(rule).onActivity { main ->
            standInServer.setLatestVersion(2023080302, "4.3.1")
            click(main, R.id.setting_layout)
            val settings = next<NewSettingActivity>()
            assertEquals("当前版本 V4.3.1 (2023080302)", settings.findViewById<TextView>(R.id.cloud_version_info_text).text.toString())
            click(settings, R.id.cloud_version_layout)
            waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "没有新版本" } }
            // A higher version code, 2023080303, makes the second check open a dialog, recognised
            // by its tv_feature view, whose text must name 9.9.9.
            standInServer.setLatestVersion(2023080303, "9.9.9")
            click(settings, R.id.cloud_version_layout)
            val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<TextView>(R.id.tv_feature) != null } }
            assertTrue(dialog.findViewById<TextView>(R.id.tv_feature).text.contains("9.9.9"))
        }
    }

    @Test
    fun theAutoplayChoiceIsKeptForTheVideoList() {
        AccountJobs.start(rule).onActivity { main ->
            click(main, R.id.setting_layout)
            click(next<NewSettingActivity>(), R.id.cloud_video_setting_layout)
            // Polls until exactly three item_checkbox views exist in the recycler; their isShown
            // pattern tells which row is ticked.
            val rows = { page: AutoPlaySettingActivity ->
                waitFor { AccountJobs.all(page.findViewById(R.id.setting_recyclerview)).filter { it.id == R.id.item_checkbox }.takeIf { it.size == 3 } }
            }
            val page = next<AutoPlaySettingActivity>()
            assertEquals(listOf(false, true, false), rows(page).map { it.isShown })
            (rows(page)[2].parent.parent as View).performClick()
            assertEquals(false, SharedPreferencesTools.getAutoPlayVideo())
            // Finishing and reopening the page from the main page shows the choice is read back:
            // the tick is now on the third row.
            page.finish()
            click(main, R.id.setting_layout)
            click(next<NewSettingActivity>(), R.id.cloud_video_setting_layout)
            assertEquals(listOf(false, false, true), rows(next()).map { it.isShown })
        }
    }
}
