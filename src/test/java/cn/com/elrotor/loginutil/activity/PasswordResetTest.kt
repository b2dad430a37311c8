/*
 * Resets the password of the account 13800000001 in two steps, then signs in with the new one. The
 * first step sends the SMS code and finishes itself. The second step takes the code and the new
 * password. The sign-in page that opened both stays open and then takes the phone and new
 * password. Success shows as the account's name on the 我的 tab.
 */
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
import standInServer

/** Resetting a forgotten password in two steps from the sign-in page, then signing in with the new one. */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun theNewPasswordSignsIn() {
        AccountJobs.start(rule).onActivity { main ->
            click(main, R.id.login_text)
            val login = next<LoginActivity>()
            click(login, R.id.login_find_pw)
            val first = next<FindPWFirstStep>()
            type(first, R.id.register_phonenum, "13800000001")
            click(first, R.id.user_agreement_im)
            click(first, R.id.find_pw_btn)
            // Polled because the server only has the code once the first step's request arrives.
            val code = waitFor { standInServer.smsCode("13800000001") }
            // The waitFor value is dropped; it only holds off next until the first step has
            // finished and started the second.
            val second = waitFor { first.isFinishing.takeIf { it } }.let { next<FindPWSecondStep>() }
            type(second, R.id.register_ver_code, code)
            type(second, R.id.register_pwd, "newpass99")
            click(second, R.id.register_register)
            waitFor { second.isFinishing.takeIf { it } }
            // The same sign-in page is reused, still open beneath the two steps.
            type(login, R.id.login_phonenum, "13800000001")
            type(login, R.id.login_pwd, "newpass99")
            click(login, R.id.login_by_pwd_btn)
            val name = main.findViewById<TextView>(R.id.login_text)
            assertEquals("读者小赵", waitFor { name.text.toString().takeIf { it == "读者小赵" } })
        }
    }
}
