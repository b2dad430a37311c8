/*
 * Seeds the user-info preferences with the token "token-expired" and a nickname, as a signed-in
 * user would have them. It then starts the main page and waits until login_text reads 登录/注册.
 * Finally it asserts that isLogin is false, so the start-up check has cleared the sign-in.
 */
package cn.com.elrotor.loginutil.util

import android.content.Context
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.loginutil.AccountJobs
import cn.com.elrotor.loginutil.AccountJobs.waitFor
import cn.com.elrotor.loginutil.R
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main page's token re-check signs out a user whose token the server no longer knows. */
@RunWith(RobolectricTestRunner::class)
class TokenRecheckTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun anUnknownTokenIsSignedOut() {
        // commit writes synchronously, so both values are stored before the main page starts and
        // reads them.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(SharedPreferencesTools.USER_INFO, Context.MODE_PRIVATE)
            .edit().putString("oauth_token", "token-expired").putString("nickname", "旧用户").commit()
        AccountJobs.start(rule).onActivity { main ->
            val name = main.findViewById<TextView>(R.id.login_text)
            assertEquals("登录/注册", waitFor { name.text.toString().takeIf { it == "登录/注册" } })
            assertFalse(SharedPreferencesTools.isLogin())
        }
    }
}
