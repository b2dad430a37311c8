/*
 * Checks the 我的 tab of a visitor who has not signed in, and the favourites page it opens. The
 * first test reads the login label, then looks for each menu row among the texts shown in the
 * window. The second saves 21 news items in the local database before start and taps 我的收藏. It then
 * launches the page the app asked for, waits for item 21, scrolls to the end and waits for item 1.
 * Finally it waits for the loading text to go away.
 */
package cn.com.elrotor.loginutil

import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.loginutil.AccountJobs.click
import cn.com.elrotor.loginutil.AccountJobs.texts
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The 我的 tab of a user who has not signed in: 登录/注册 and the menu; 我的收藏 lists the saved news. */
@RunWith(RobolectricTestRunner::class)
class MyTabTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun showsNotSignedInAndItsMenu() {
        AccountJobs.start(rule).onActivity { activity ->
            assertEquals("登录/注册", activity.findViewById<android.widget.TextView>(R.id.login_text).text.toString())
            // Only texts that are shown count, so a row that is hidden fails the check; the
            // message lists everything found.
            val shown = texts(activity.window.decorView)
            for (row in listOf("我的收藏", "我的评论", "消息推送", "设置", "意见反馈", "隐私政策", "用户协议", "关于我们")) {
                assertTrue("$row in $shown", row in shown)
            }
        }
    }

    @Test
    fun theFavouritesPageListsTheSavedNewsAndStopsLoading() {
        // Saved before start so the page finds them when it loads; ids 1 to 21 give the titles
        // 收藏的新闻1 to 收藏的新闻21.
        for (i in 1..21) ShoucangUtil.addCollect(Shoucang().apply { newsID = "$i"; ClassID = "1"; title = "收藏的新闻$i"; Url = "" })
        AccountJobs.start(rule).onActivity { main -> click(main, R.id.shoucang_layout) }
        // Taken from Robolectric's queue and launched as its own ActivityScenario, which use
        // closes when the test ends.
        val page = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        ActivityScenario.launch<Activity>(page).use {
            // Each check idles the main looper first, so work posted to it runs between polls.
            rule.waitUntil(20_000) { ShadowLooper.idleMainLooper(); rule.onAllNodes(hasText("收藏的新闻21")).fetchSemanticsNodes().isNotEmpty() }
            // Index 20 is the 21st and last row, brought into composition by the scroll on the one
            // node that can scroll to an index.
            rule.onNode(hasScrollToIndexAction()).performScrollToIndex(20)
            rule.waitUntil(20_000) { ShadowLooper.idleMainLooper(); rule.onAllNodes(hasText("收藏的新闻1")).fetchSemanticsNodes().isNotEmpty() }
            // Passes once no node shows the loading footer text, that is, loading stopped after
            // the last row.
            rule.waitUntil(5_000) { ShadowLooper.idleMainLooper(); rule.onAllNodes(hasText("加载中，请稍候...")).fetchSemanticsNodes().isEmpty() }
        }
    }
}
