package cn.com.elrotor.loginutil.activity

import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import cn.com.elrotor.loginutil.AccountJobs
import cn.com.elrotor.loginutil.AccountJobs.click
import cn.com.elrotor.loginutil.AccountJobs.next
import cn.com.elrotor.loginutil.AccountJobs.type
import cn.com.elrotor.loginutil.AccountJobs.waitFor
import cn.com.elrotor.loginutil.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile from the 我的 tab: a new nickname is kept by the server; reopening shows it. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun theNewNicknameIsShownAgain() {
        AccountJobs.start(rule).onActivity { main ->
            click(main, R.id.login_text)
            val login = next<LoginActivity>()
            type(login, R.id.login_phonenum, "13800000001")
            type(login, R.id.login_pwd, "pass1234")
            click(login, R.id.login_by_pwd_btn)
            val name = main.findViewById<TextView>(R.id.login_text)
            waitFor { name.text.toString().takeIf { it == "读者小赵" } }
            click(main, R.id.login_text)
            val profile = next<UserManagementActivity>()
            click(profile, R.id.tv_user_nickname)
            type(profile, R.id.et_user_nickname, "湘江读者")
            click(profile, R.id.tv_top_right_btn)
            val shown = profile.findViewById<TextView>(R.id.tv_user_nickname)
            waitFor { shown.text.toString().takeIf { it == "湘江读者" } }
            profile.finish()
            click(main, R.id.login_text)
            val again = next<UserManagementActivity>()
            assertEquals("湘江读者", waitFor { again.findViewById<TextView>(R.id.tv_user_nickname).text.toString().takeIf { it == "湘江读者" } })
        }
    }
}
