package cn.com.elrotor.loginutil

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import cn.com.elrotor.loginutil.AccountJobs.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The 我的 tab of a user who has not signed in: 登录/注册 and the menu. */
@RunWith(RobolectricTestRunner::class)
class MyTabTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun showsNotSignedInAndItsMenu() {
        AccountJobs.start(rule).onActivity { activity ->
            assertEquals("登录/注册", activity.findViewById<android.widget.TextView>(R.id.login_text).text.toString())
            val shown = texts(activity.window.decorView)
            for (row in listOf("我的收藏", "我的评论", "消息推送", "设置", "意见反馈", "隐私政策", "用户协议", "关于我们")) {
                assertTrue("$row in $shown", row in shown)
            }
        }
    }
}
