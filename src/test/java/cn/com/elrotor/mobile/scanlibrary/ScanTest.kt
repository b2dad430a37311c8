package cn.com.elrotor.mobile.scanlibrary

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.loginutil.AccountJobs
import cn.com.elrotor.mobile.common.router.scan.IScanService
import com.elrotor.xhn.social_sdk_library.WebPageActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.karumi.dexter.DexterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The scan page: the camera permission's explanation is closed and the camera allowed, then the
 * stand-in camera sees a QR code;
 * its link is checked with the server stand-in and the page that the check names opens in the
 * in-app browser.
 */
@RunWith(RobolectricTestRunner::class)
class ScanTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Test
    fun aScannedLinkOfTheAppsSiteOpens() {
        assertEquals("https://h5.news-cloud.example/news/201.html", scan("https://h5.news-cloud.example/news/201.html"))
    }

    @Test
    fun aLinkToAnotherSiteOpensTheServersNoticeInstead() {
        assertEquals("https://h5.news-cloud.example/app/outlink?url=https%3A%2F%2Felsewhere.example%2Fp%3Fid%3D1",
            scan("https://elsewhere.example/p?id=1"))
    }

    /** Scans the QR code of text from the start and gives the url of the page that opens. */
    private fun scan(text: String): String {
        cameraPermission(granted = false)
        AccountJobs.start(rule).onActivity {
            // As the personal centre's 扫一扫 button does (PersonalCenterFragment, the other variant).
            VocServiceLoader.load(IScanService::class.java).startScan(it, false)
        }
        val scan = AccountJobs.next<ScanActivity>()
        ShadowLooper.idleMainLooper()
        scan.findViewById<View>(cn.com.elrotor.mobile.common.R.id.btn_confirm).performClick()
        cameraPermission(granted = true) // allowed when asked
        Robolectric.buildActivity(DexterActivity::class.java).setup()
        ShadowLooper.idleMainLooper()

        ProcessCameraProvider.lensSees(qrCode(text))
        val page = AccountJobs.waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == WebPageActivity::class.java.name }
        }
        assertTrue(scan.isFinishing)
        return page.getStringExtra("url")!!
    }

    /** The QR code of text, black on white, in the middle of a picture twice its size. */
    private fun qrCode(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val picture = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)
        picture.eraseColor(Color.WHITE)
        for (y in 0 until 300) for (x in 0 until 300) if (matrix[x, y]) picture.setPixel(150 + x, 150 + y, Color.BLACK)
        return picture
    }

    private var manifestPermissions: Pair<Array<String>, IntArray>? = null

    /**
     * The device's answer for the camera permission, to the app and to its package manager (which
     * counts every permission the manifest asks for as granted, so a denied one is left out of it).
     */
    private fun cameraPermission(granted: Boolean) {
        val permission = Manifest.permission.CAMERA
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        val (names, flags) = manifestPermissions ?: Pair(info.requestedPermissions!!, info.requestedPermissionsFlags ?: IntArray(info.requestedPermissions!!.size)).also { manifestPermissions = it }
        val kept = names.indices.filter { granted || names[it] != permission }
        info.requestedPermissions = kept.map { names[it] }.toTypedArray()
        info.requestedPermissionsFlags = kept.map { flags[it] }.toIntArray()
        if (granted) shadowOf(app).grantPermissions(permission) else shadowOf(app).denyPermissions(permission)
    }
}
