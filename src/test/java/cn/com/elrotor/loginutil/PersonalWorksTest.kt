package cn.com.elrotor.loginutil

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage.WitnessPersonalHomePageActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 我的 → 个人作品集: BenShiPinService opens the user's own witness works page. */
@RunWith(RobolectricTestRunner::class)
class PersonalWorksTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun personalWorksRowOpensTheUsersWorks() {
        AccountJobs.start(rule).onActivity { activity -> AccountJobs.click(activity, R.id.duanshipin_layout) }
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(WitnessPersonalHomePageActivity::class.java.name, opened.component!!.className)
        assertEquals("个人作品集", opened.getStringExtra("title"))
        assertEquals(true, opened.getBooleanExtra("isFromPersonalCenter", false))
    }
}
