/*
 * Checks where two entries of the 我的 tab lead. Clicking duanshipin_layout must start
 * WitnessPersonalHomePageActivity with the title 个人作品集 and isFromPersonalCenter set; only the
 * intent is read, and the page is never built. startMyBaoliao on the short-video service is called
 * directly after start, and the BenBaoLiaoListActivity it opens is built to read its title.
 */
package cn.com.elrotor.loginutil

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.xhnmedia.benshipin.baoliao.BenBaoLiaoListActivity
import cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage.WitnessPersonalHomePageActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 我的 → 个人作品集 and 我的爆料: BenShiPinService opens the user's own witness works page. */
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
        // With false as the default, this fails whether the extra is missing or false.
        assertEquals(true, opened.getBooleanExtra("isFromPersonalCenter", false))
    }

    /** 我的爆料 as the 我的 tab calls it when R.bool.isBenShiPin (false in this build): the user's submissions under that title. */
    @Test
    fun myTipOffsOpenTheUsersSubmissions() {
        AccountJobs.start(rule)
        // Called directly rather than through a tap, since this build's tab takes the other
        // branch.
        SPIInstance.shortVideoService.startMyBaoliao()
        val page = AccountJobs.next<BenBaoLiaoListActivity>()
        assertEquals("我的爆料", page.findViewById<android.widget.TextView>(cn.com.elrotor.mobile.xhnmedia.R.id.personal_title).text.toString())
    }
}
