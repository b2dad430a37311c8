package cn.com.elrotor.loginutil

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import cn.com.elrotor.loginutil.AccountJobs.click
import cn.com.elrotor.loginutil.AccountJobs.next
import cn.com.elrotor.loginutil.AccountJobs.toast
import cn.com.elrotor.loginutil.AccountJobs.type
import cn.com.elrotor.loginutil.AccountJobs.waitFor
import cn.com.elrotor.loginutil.activity.BandlePhone
import cn.com.elrotor.loginutil.activity.LoginActivity
import cn.com.elrotor.loginutil.activity.RelationThirdLoginActivity
import cn.com.elrotor.loginutil.activity.UserManagementActivity
import cn.com.elrotor.loginutil.setting.NewSettingActivity
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standInServer

/**
 * Third-party sign-in from the 我的 tab: WeChat on the sign-in page, where the server asks a new
 * account to bind a phone (BandlePhone); then 账户管理 → 第三方账号 binds QQ and unbinds it. A wrong
 * SMS code binds no phone and signs no one in. Signed out, WeChat signs in the user it was linked to.
 */
@RunWith(RobolectricTestRunner::class)
class ThirdLoginTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Taps a platform (a new account to the server) on the sign-in page, reaches the phone binding
     * that the server asks for and asks for a code.
     */
    private fun toBindPhone(main: android.app.Activity, platform: Int, phone: String): Pair<LoginActivity, BandlePhone> {
        click(main, R.id.login_text)
        val login = next<LoginActivity>()
        click(login, platform)
        val bind = waitFor { runCatching { next<BandlePhone>() }.getOrNull() }
        type(bind, R.id.register_phonenum, phone)
        click(bind, R.id.user_agreement_im)
        click(bind, R.id.register_countdown)
        waitFor { standInServer.smsCode(phone) }
        waitFor { toast().takeIf { it == "验证码已发送" } } // the app has the answer too
        return login to bind
    }

    @Test
    fun weChatSignsInWithABoundPhoneThenQqIsBoundAndUnboundThenWeChatSignsInAgain() {
        AccountJobs.start(rule).onActivity { main ->
            val (login, bind) = toBindPhone(main, R.id.login_weixin, "13900000031")
            type(bind, R.id.register_ver_code, standInServer.smsCode("13900000031"))
            click(bind, R.id.bind_btn)
            waitFor { (bind.isFinishing && login.isFinishing).takeIf { it } }
            val name = main.findViewById<TextView>(R.id.login_text)
            waitFor { name.text.toString().takeIf { it == "微信用户" } } // the new user has the WeChat account's name
            assertEquals("13900000031", SharedPreferencesTools.getUserInfo("mobile"))

            click(main, R.id.login_text)
            click(next<UserManagementActivity>(), R.id.third_login_layout)
            val relation = next<RelationThirdLoginActivity>()
            val qq = relation.findViewById<TextView>(R.id.tv_bundle_qq)
            waitFor { relation.findViewById<TextView>(R.id.tv_bundle_wx).text.toString().takeIf { it == "已绑定，点击解绑" } }
            assertEquals("未绑定", qq.text.toString())
            click(relation, R.id.bundle_qq_layout)
            waitFor { qq.text.toString().takeIf { it == "已绑定，点击解绑" } }
            click(relation, R.id.bundle_qq_layout)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick() // 继续
            waitFor { qq.text.toString().takeIf { it == "未绑定" } }
            assertEquals("解绑成功", toast())

            // Signed out, the linked WeChat account signs in its own user again (not the data file's user of the same uid).
            click(main, R.id.setting_layout)
            click(next<NewSettingActivity>(), R.id.loginout_layout)
            waitFor { name.text.toString().takeIf { it == "登录/注册" } }
            click(main, R.id.login_text)
            click(next<LoginActivity>(), R.id.login_weixin)
            waitFor { name.text.toString().takeIf { it == "微信用户" } }
            assertEquals("13900000031", SharedPreferencesTools.getUserInfo("mobile"))
        }
    }

    @Test
    fun aWrongCodeBindsNoPhone() {
        AccountJobs.start(rule).onActivity { main ->
            val (login, bind) = toBindPhone(main, R.id.login_sina, "13900000032") // the server keeps the WeChat account of the other test
            type(bind, R.id.register_ver_code, if (standInServer.smsCode("13900000032") == "000000") "000001" else "000000")
            click(bind, R.id.bind_btn)
            waitFor { toast().takeIf { it == "验证码错误" } }
            assertFalse(bind.isFinishing || login.isFinishing)
            assertFalse(SharedPreferencesTools.isLogin())
        }
    }
}
