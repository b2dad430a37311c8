/*
 * Reaches an account's news detail from the news tab, then the accounts' home on its 关注 tab. It
 * checks following in two ways: the detail's follow button and the select page's 一键关注. Pages come
 * from intents read by nextStarted, which asserts each intent's target class. tap waits for a
 * Compose text and clicks its last node. Captured intents for the 我的关注 list are relaunched to see
 * the list after each change.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao

import agreeToPrivacyPolicy
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import behindTheSignatureCheck
import cn.com.elrotor.loginutil.AccountJobs.waitFor
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.list.XinHuNanHaoFocusListActivity
import guideSeen
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pointAppAt
import standInServer
import signedInAsReader

/** Following 新湖南号 accounts: from a news detail's account row, and several at once on the accounts' home's 关注 tab. */
@RunWith(RobolectricTestRunner::class)
class XinHuNanHaoFocusTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Sign-in is left to each test, and only the first test calls signedInAsReader.
     */
    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
    }

    /** Taps 头条新闻第2条：快讯 (account 湘江新区发布) on the news tab; its detail once the account row is in. */
    private fun openAccountsNews(): NewsDetailActivity {
        tap("头条新闻第2条：快讯")
        // Built with Robolectric, so the test keeps the detail activity and its views after this
        // method returns.
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, nextStarted(NewsDetailActivity::class.java)).setup().get()
        // The lambda yields the detail only once the media name reads 湘江新区发布, and null before
        // that.
        waitFor { detail.findViewById<TextView>(R.id.tv_news_media_name)?.text?.toString()?.takeIf { it == "湘江新区发布" } }
        return detail
    }

    private fun nextStarted(page: Class<out Activity>) =
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity.also { assertEquals(page.name, it.component!!.className) }

    private fun shown(text: String) = rule.waitUntil(30_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Taps [text] once shown, on the page drawn last. */
    private fun tap(text: String) {
        shown(text)
        rule.onAllNodes(hasText(text)).onLast().performClick()
    }

    /** The accounts' home (from the detail's 新湖南号 label) on its 关注 tab; [then] on it. */
    private fun <T> onTheFocusTab(detail: NewsDetailActivity, then: () -> T): T {
        // The 新湖南号 label queues the accounts' home, which is launched in a scenario that closes
        // after then returns.
        detail.findViewById<View>(R.id.tv_channel_name).performClick()
        return ActivityScenario.launch<Activity>(nextStarted(XinHuNanHaoHomeActivity::class.java)).use { home ->
            home.onActivity { it.findViewById<View>(R.id.xhnh_tab_focus).performClick() }
            then()
        }
    }

    @Test
    fun anAccountFollowedOnItsNewsIsInMyFocusUntilUnfollowed() {
        signedInAsReader()
        ActivityScenario.launch(SplashActivity::class.java).use {
            val detail = openAccountsNews()
            val follow = detail.findViewById<TextView>(R.id.iv_news_media_follow)
            // Waits until standInServer has counted a follow check, so the tap comes after that
            // check.
            waitFor { detail.takeIf { standInServer.followChecks > 0 } }
            follow.performClick()
            waitFor { follow.takeIf { it.text.toString() == "已关注" } }
            // The 我的关注 intent is kept and launched twice below, once after following and once
            // after unfollowing.
            val myFocus: Intent = onTheFocusTab(detail) {
                tap("我的关注")
                nextStarted(XinHuNanHaoFocusListActivity::class.java)
            }
            ActivityScenario.launch<Activity>(myFocus).use {
                tap("湘江新区发布")
                // The list row opens the account's home with id m01.
                assertEquals("m01", nextStarted(XinHuNanHaoHomeActivity::class.java).getStringExtra("id"))
            }
            // The detail built earlier is still alive, so the same button now unfollows.
            follow.performClick()
            waitFor { follow.takeIf { it.text.toString() == "+ 关注" } }
            ActivityScenario.launch<Activity>(myFocus).use {
                rule.waitUntil(20_000) { rule.onAllNodes(hasText("刷新")).fetchSemanticsNodes().isNotEmpty() } // the empty list's
                // The unfollowed account must be gone from the list.
                assertEquals(0, rule.onAllNodes(hasText("湘江新区发布")).fetchSemanticsNodes().size)
            }
        }
    }

    @Test
    fun theSelectPageFollowsTheChosenAccountsAtOnce() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            val myFocus: Intent = onTheFocusTab(openAccountsNews()) {
                shown("推荐关注") // the select page, drawn after the 推荐 tab's list (the same names in its heads)
                // Picks two accounts; tap's last-node rule targets the select page rather than the
                // 推荐 list drawn before it.
                tap("湘江新区发布")
                tap("湖南日报号")
                tap("一键关注")
                tap("我的关注") // the followed accounts' row replaces the select page
                nextStarted(XinHuNanHaoFocusListActivity::class.java)
            }
            // Both followed accounts must appear on the 我的关注 list.
            ActivityScenario.launch<Activity>(myFocus).use { shown("湘江新区发布"); shown("湖南日报号") }
        }
    }
}
