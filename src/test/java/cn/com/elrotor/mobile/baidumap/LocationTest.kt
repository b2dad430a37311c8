/*
 * Covers locating the device at app start and picking a place on the test-location page.
 * PlaceGeocoder replaces Geocoder so that reverse geocoding returns whatever Address a test puts
 * in its companion field. LocationJobs is the shared base: its @Before runs the signature, guide,
 * server and privacy helpers in that order before each test. LocationServiceTest feeds a network
 * position and checks what SharedPreferencesTools saved. TestLocationPageTest opens the
 * change_location preference and taps a listed place.
 */
package cn.com.elrotor.mobile.baidumap

import agreeToPrivacyPolicy
import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import behindTheSignatureCheck
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.environment.EnvironmentActivity
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import guideSeen
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import pointAppAt
import standInServer
import java.util.Locale

/** The device's geocoder as a test sets it: every position is at [PlaceGeocoder.place]. */
@Implements(Geocoder::class)
class PlaceGeocoder {
    companion object {
        /**
         * Static, so it outlives a single test; each test sets it before the app geocodes, and
         * null makes every lookup empty.
         */
        var place: Address? = null
    }

    /**
     * Ignores the coordinates and maxResults: it returns a one-element list holding place, or an
     * empty list when place is null.
     */
    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = listOfNotNull(place)
}

@RunWith(RobolectricTestRunner::class)
abstract class LocationJobs {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * Read afresh on each access, since Robolectric gives every test a new application.
     */
    val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
    }
}

/** With a position set on the device, the start locates it and saves its city, province and address. */
@Config(shadows = [PlaceGeocoder::class])
class LocationServiceTest : LocationJobs() {
    @Test
    fun theStartSavesTheDevicesCity() {
        PlaceGeocoder.place = Address(Locale.CHINA).apply {
            countryName = "中国"; adminArea = "湖南省"; locality = "株洲市"; subLocality = "天元区"
            setAddressLine(0, "湖南省株洲市天元区泰山路60号")
        }
        val locationManager = app.getSystemService(LocationManager::class.java)
        // The network provider is enabled before the fix is simulated, so that provider is the
        // source of the position.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 27.8285; longitude = 113.1437; time = System.currentTimeMillis()
        })
        ActivityScenario.launch(SplashActivity::class.java).use {
            // Each poll idles the main looper so posted location and geocoding callbacks run; the
            // wait ends once the first saved field is non-empty, or after 30 seconds.
            rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(); SharedPreferencesTools.getLocationAddress()[0].isNotEmpty() }
            // The saved order is the city and the province without their 市/省 suffixes, then the
            // country, the full address line and the district.
            assertEquals(listOf("株洲", "湖南", "中国", "湖南省株洲市天元区泰山路60号", "天元区"),
                SharedPreferencesTools.getLocationAddress().toList())
            assertEquals(listOf("27.8285", "113.1437"), SharedPreferencesTools.getLocation(app).toList())
        }
    }
}

/** The environment page's 定位测试 lists the test places; tapping one makes it the saved position. */
class TestLocationPageTest : LocationJobs() {
    @Test
    fun aPlaceTappedOnTheTestPageBecomesThePosition() {
        ActivityScenario.launch(EnvironmentActivity::class.java).onActivity { environment ->
            val settings = environment.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
            settings.findPreference<Preference>("change_location")!!.performClick()
            // The preference only queues an intent; building TestLocationActivity from it by hand
            // runs the page inside this test.
            val page = Robolectric.buildActivity(TestLocationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val list = page.findViewById<RecyclerView>(R.id.recycler_view)
            // A RecyclerView creates rows only once measured and laid out, and the 4000-pixel
            // height gives room for rows to be bound so 株洲 can be found.
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            val rows = (0 until list.childCount).map { list.getChildAt(it) as TextView }
            assertEquals(17, list.adapter!!.itemCount)
            rows.first { it.text == "株洲" }.performClick()
            // Tapping a place saves the same five fields as the located start, then shows a toast
            // and finishes the page.
            assertEquals(listOf("株洲", "湖南", "中国", "湖南省株洲市天元区泰山路60号", "天元区"),
                SharedPreferencesTools.getLocationAddress().toList())
            assertEquals("当前位置切换到株洲", ShadowToast.getTextOfLatestToast())
            assertEquals(true, page.isFinishing)
        }
    }
}
