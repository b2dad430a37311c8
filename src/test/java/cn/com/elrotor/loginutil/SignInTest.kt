/*
 * Walks through three sign-in paths from the tab's name label, each inside one onActivity block on
 * the main page. The SMS path is first refused without a phone, then given a wrong code, then the
 * code the server recorded. The second path registers a new account through RegisterActivity. The
 * third signs in with a password, then signs out on the settings page. Each path ends when
 * login_text on the main page shows the user's name, or 登录/注册 again after signing out. waitFor
 * keeps idling the main looper while the requests finish.
 */
package cn.com.elrotor.loginutil

import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import cn.com.elrotor.loginutil.AccountJobs.click
import cn.com.elrotor.loginutil.AccountJobs.next
import cn.com.elrotor.loginutil.AccountJobs.toast
import cn.com.elrotor.loginutil.AccountJobs.type
import cn.com.elrotor.loginutil.AccountJobs.waitFor
import cn.com.elrotor.loginutil.activity.LoginActivity
import cn.com.elrotor.loginutil.activity.RegisterActivity
import cn.com.elrotor.loginutil.setting.NewSettingActivity
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standInServer

/** Signing in from the 我的 tab (SMS code, password, a new account) and signing out from the settings. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun withAnSmsCodeTheTabShowsTheUser() {
        AccountJobs.start(rule).onActivity { main ->
            click(main, R.id.login_text)
            val login = next<LoginActivity>()
            click(login, R.id.login_send_code)
            // With no phone typed, the toast comes at once, so it is read without waiting.
            assertEquals("请输入手机号", toast())
            type(login, R.id.login_phonenum, "13900000002")
            click(login, R.id.login_send_code)
            // smsCode stays null until the server has received the request, so it is polled.
            val code = waitFor { standInServer.smsCode("13900000002") }
            // Always types a code that differs from the real one: 000001 if the real code is
            // 000000, else 000000.
            type(login, R.id.login_ver_code, if (code == "000000") "000001" else "000000")
            click(login, R.id.login_by_code_btn)
            waitFor { toast().takeIf { it == "验证码错误" } }
            // A wrong code leaves the sign-in page open for another try.
            assertFalse(login.isFinishing)
            type(login, R.id.login_ver_code, code)
            click(login, R.id.login_by_code_btn)
            // The sign-in page finishes itself once the server accepts the code; the main page's
            // label is read after that.
            waitFor { login.isFinishing.takeIf { it } }
            val name = main.findViewById<TextView>(R.id.login_text)
            assertEquals("用户0002", waitFor { name.text.toString().takeIf { it == "用户0002" } })
        }
    }

    @Test
    fun aNewAccountEndsSignedInOnTheTab() {
        AccountJobs.start(rule).onActivity { main ->
            click(main, R.id.login_text)
            val login = next<LoginActivity>()
            click(login, R.id.login_register)
            val register = next<RegisterActivity>()
            type(register, R.id.register_phonenum, "13900000003")
            click(register, R.id.register_countdown)
            type(register, R.id.register_ver_code, waitFor { standInServer.smsCode("13900000003") })
            type(register, R.id.register_pwd, "pass5678")
            click(register, R.id.register_register)
            waitFor { register.isFinishing.takeIf { it } }
            // Robolectric does not pass the register page's result back by itself, so its result
            // code is delivered by hand to the intent the sign-in page started it with.
            shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, shadowOf(register).resultCode, null)
            // Receiving the register page's result closes the sign-in page.
            assertTrue(login.isFinishing)
            val name = main.findViewById<TextView>(R.id.login_text)
            assertEquals("用户0003", waitFor { name.text.toString().takeIf { it == "用户0003" } })
        }
    }

    @Test
    fun withAPasswordThenSignedOutFromTheSettings() {
        AccountJobs.start(rule).onActivity { main ->
            click(main, R.id.login_text)
            val login = next<LoginActivity>()
            type(login, R.id.login_phonenum, "13800000001")
            type(login, R.id.login_pwd, "pass1234")
            click(login, R.id.login_by_pwd_btn)
            val name = main.findViewById<TextView>(R.id.login_text)
            waitFor { name.text.toString().takeIf { it == "读者小赵" } }
            // Waits until the points row shows an integer, so the signed-in user's data has loaded
            // before the settings page opens.
            waitFor { main.findViewById<TextView>(R.id.my_jifen_tv).takeIf { it.isShown }?.text?.toString()?.toIntOrNull() }
            click(main, R.id.setting_layout)
            val settings = next<NewSettingActivity>()
            click(settings, R.id.loginout_layout)
            waitFor { name.text.toString().takeIf { it == "登录/注册" } }
            // Signing out clears the stored login state too, not only the label.
            assertFalse(SharedPreferencesTools.isLogin())
        }
    }
}
