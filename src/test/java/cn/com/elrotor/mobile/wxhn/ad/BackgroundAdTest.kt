/*
 * Launches the splash with the signature check, guide and consent already passed, then empties the
 * recorded start queue. The test twice sends the activity to the background by moving it to
 * CREATED, pushes BackgroundAdInstance.lastBackgroundTime back, and resumes it. Five minutes back
 * must start nothing; eleven minutes back must start AdActivity.
 */
package cn.com.elrotor.mobile.wxhn.ad

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import guideSeen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pointAppAt
import standInServer

/** Back from more than ten minutes in the background, the app shows the welcome ad again. */
@RunWith(RobolectricTestRunner::class)
class BackgroundAdTest {
    @Test
    fun theAdShowsOnlyAfterTenMinutesAway() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        ActivityScenario.launch(SplashActivity::class.java).use { scenario ->
            while (app.nextStartedActivity != null) Unit

            scenario.moveToState(Lifecycle.State.CREATED)
            // 5 × 60 × 1000 = 300,000 ms earlier makes the stay in the background read as five
            // minutes, under the ten-minute threshold.
            BackgroundAdInstance.lastBackgroundTime -= 5 * 60 * 1000
            scenario.moveToState(Lifecycle.State.RESUMED)
            assertNull(app.nextStartedActivity)

            scenario.moveToState(Lifecycle.State.CREATED)
            // 11 × 60 × 1000 = 660,000 ms earlier, beyond ten minutes, so this resume must start
            // the ad.
            BackgroundAdInstance.lastBackgroundTime -= 11 * 60 * 1000
            scenario.moveToState(Lifecycle.State.RESUMED)
            assertEquals(AdActivity::class.java.name, app.nextStartedActivity?.component?.className)
        }
    }
}
