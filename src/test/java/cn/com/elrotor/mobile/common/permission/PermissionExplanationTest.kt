/*
 * Follows the publish page's location button when coarse location is denied at first. The test
 * feeds a network fix and a PlaceGeocoder address, taps location_vf and expects the explanation
 * list with neither Dexter nor the Baidu picker started. After btn_confirm it grants the
 * permission, runs DexterActivity and builds the picker from its queued request. It then taps the
 * second place and returns the picker's result to the publish page. locationPermission changes
 * both Robolectric's granted set and the package's requested list.
 */
package cn.com.elrotor.mobile.common.permission

import agreeToPrivacyPolicy
import android.Manifest
import android.app.Activity
import android.app.Application
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.baidumap.BaiduLocationActivity
import cn.com.elrotor.mobile.baidumap.PlaceGeocoder
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.router.comment.ICommentService
import com.karumi.dexter.DexterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pointAppAt
import standInServer
import signedInAsReader
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Before the comment page's first use of the location, its explanation shows; once closed, the
 * permission is asked for and, allowed, the place picker opens; the picked place comes back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class])
class PermissionExplanationTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Test
    fun theLocationExplanationComesBeforeTheRequestAndThePicker() {
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        signedInAsReader()
        PlaceGeocoder.place = Address(Locale.CHINA).apply {
            locality = "株洲市"; subLocality = "天元区"; setAddressLine(0, "湖南省株洲市天元区泰山路60号")
        }
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        locationManager.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 27.8285; longitude = 113.1437 })
        // Denied before the page opens, so the tap below finds no permission and shows the
        // explanation first.
        locationPermission(granted = false)
        VocServiceLoader.load(ICommentService::class.java).openCommentList(app, "202", null)
        ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).onActivity { list ->
            list.findViewById<View>(R.id.comment_picture).performClick()
            ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).onActivity { publish ->
                publish.findViewById<View>(R.id.location_vf).performClick()
                ShadowLooper.idleMainLooper()
                assertEquals(listOf("地理位置", "用于推荐内容、收集位置信息场景使用"),
                    texts(laidOut(publish.findViewById(R.id.mRecyclerView))))
                // Drains every result request made so far; none may be for the permission or the
                // picker activity while the explanation is showing.
                val startedSoFar = generateSequence { shadowOf(publish).nextStartedActivityForResult }.map { it.intent.component?.className }.toList()
                assertTrue(startedSoFar.toString(), startedSoFar.none { it == DexterActivity::class.java.name || it == BaiduLocationActivity::class.java.name })

                publish.findViewById<View>(R.id.btn_confirm).performClick()
                locationPermission(granted = true) // allowed when asked
                Robolectric.buildActivity(DexterActivity::class.java).setup()
                // Searches the queued requests for the picker; its intent is kept so the result
                // can be routed back to the publish page.
                val request = generateSequence { shadowOf(publish).nextStartedActivityForResult }.first { it.intent.component?.className == BaiduLocationActivity::class.java.name }
                val picker = Robolectric.buildActivity(BaiduLocationActivity::class.java, request.intent).setup().get()
                val places = picker.findViewById<RecyclerView>(R.id.locationRecyclerView)
                // Polls, up to 100 rounds, until at least two places are listed, because the
                // second row is the one tapped below.
                repeat(100) { if (places.adapter!!.itemCount < 2) { Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) } }
                laidOut(places).getChildAt(1).performClick()
                picker.findViewById<View>(R.id.common_right).performClick()
                assertTrue(picker.isFinishing)
                // Hands the picker's result code and intent back under the request's intent, as
                // finishing the picker would on a device.
                shadowOf(publish).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
                // The expected name is 株洲市天元区, the locality and subLocality set on
                // PlaceGeocoder.place joined together.
                assertEquals("株洲市天元区", publish.findViewById<TextView>(R.id.location_name).text.toString())
            }
        }
    }

    /**
     * The manifest's requested permissions and flags as first read; the pair is reused afterwards,
     * so a denial never drops the entry for good.
     */
    private var manifestPermissions: Pair<Array<String>, IntArray>? = null

    /**
     * The device's answer for the location permission, to the app and to its package manager (which
     * counts every permission the manifest asks for as granted, so a denied one is left out of it).
     */
    private fun locationPermission(granted: Boolean) {
        val permission = Manifest.permission.ACCESS_COARSE_LOCATION
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        // requestedPermissionsFlags may be null, in which case zeros of the same length are used
        // so the indices line up.
        val (names, flags) = manifestPermissions ?: Pair(info.requestedPermissions!!, info.requestedPermissionsFlags ?: IntArray(info.requestedPermissions!!.size)).also { manifestPermissions = it }
        // Granting keeps every index, while denying drops only ACCESS_COARSE_LOCATION: with three
        // names and it second, indices 0 and 2 remain.
        val kept = names.indices.filter { granted || names[it] != permission }
        info.requestedPermissions = kept.map { names[it] }.toTypedArray()
        info.requestedPermissionsFlags = kept.map { flags[it] }.toIntArray()
        if (granted) shadowOf(app).grantPermissions(permission) else shadowOf(app).denyPermissions(permission)
    }

    /**
     * Measures and lays out at 1080×2000 so the RecyclerView binds child rows that can be read or
     * tapped.
     */
    private fun laidOut(list: RecyclerView): RecyclerView = list.apply { measure(0, 0); layout(0, 0, 1080, 2000) }

    /**
     * Collects non-empty texts depth-first in view order; views that are neither TextView nor
     * ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
