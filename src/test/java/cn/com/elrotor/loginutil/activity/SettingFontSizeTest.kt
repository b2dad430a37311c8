/*
 * Launches the font-size page twice to show that a choice survives a relaunch. The first run
 * expects the seek bar at progress 1, taps max_size and leaves through common_left. The second run
 * expects progress 2 and a title text size of 19sp.
 */
package cn.com.elrotor.loginutil.activity

import android.util.TypedValue
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import cn.com.elrotor.loginutil.R
import com.warkiz.widget.IndicatorSeekBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The font size picked on the settings page is kept: reopening shows it (C6). */
@RunWith(RobolectricTestRunner::class)
class SettingFontSizeTest {
    @Test
    fun thePickedSizeIsKept() {
        ActivityScenario.launch(SettingFontSizeActivity::class.java).use { scenario ->
            scenario.onActivity {
                assertEquals(1, it.findViewById<IndicatorSeekBar>(R.id.indicator_seekbar).progress)
                it.findViewById<TextView>(R.id.max_size).performClick()
                // The page is left through its own back control before the scenario closes, so the
                // relaunch below reads what that exit kept.
                it.findViewById<android.view.View>(R.id.common_left).performClick()
            }
        }
        ActivityScenario.launch(SettingFontSizeActivity::class.java).use { scenario ->
            scenario.onActivity {
                assertEquals(2, it.findViewById<IndicatorSeekBar>(R.id.indicator_seekbar).progress)
                // 19sp is turned into pixels with the device's display metrics, and the 0.5
                // tolerance covers float rounding in textSize.
                val expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19f, it.resources.displayMetrics)
                assertEquals(expected, it.findViewById<TextView>(R.id.title_tv).textSize, 0.5f)
            }
        }
    }
}
