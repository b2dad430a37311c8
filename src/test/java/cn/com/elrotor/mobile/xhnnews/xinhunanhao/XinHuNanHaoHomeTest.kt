package cn.com.elrotor.mobile.xhnnews.xinhunanhao

import agreeToPrivacyPolicy
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import behindTheSignatureCheck
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import guideSeen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pointAppAt
import standInServer

/** A news detail's 新湖南号 account row opens the account's home with its news; its 新湖南号 label opens the accounts' home. */
@RunWith(RobolectricTestRunner::class)
class XinHuNanHaoHomeTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
    }

    /** Taps 头条新闻第2条：快讯 (account 湘江新区发布) on the news tab and returns its detail once the account row is in. */
    private fun openAccountsNews(): NewsDetailActivity {
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("头条新闻第2条：快讯")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("头条新闻第2条：快讯").performClick()
        // The tap only records an intent, so the detail is built from it and set up through its
        // lifecycle by hand.
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, nextStarted(NewsDetailActivity::class.java)).setup().get()
        // The account name view is filled only once the account row has loaded; on timeout the
        // failure message lists every text on the detail.
        waitUntil({ texts(detail).toString() }) { detail.findViewById<TextView>(R.id.tv_news_media_name)?.text?.toString() == "湘江新区发布" }
        return detail
    }

    /**
     * Pops the oldest recorded intent and fails unless its component is [page]; a missing intent
     * fails at the !! instead.
     */
    private fun nextStarted(page: Class<out Activity>) =
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity.also { assertEquals(page.name, it.component!!.className) }

    private fun waitUntil(screen: () -> String = { "" }, condition: () -> Boolean) {
        // Polls every 50 ms for at most 20 s, idling the main looper each round; the final
        // assertTrue checks the condition once more and reports [screen] if it still fails.
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(screen(), condition())
    }

    /**
     * Depth-first: the root comes first, then each child's whole subtree in child order.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Texts of the page's text views and of its compose rows (cards). */
    private fun texts(page: Activity): List<String> = views(page.window.decorView).flatMap { v ->
        (v as? TextView)?.let { listOf(it.text.toString()) }
            ?: (v as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode?.let(::composeTexts).orEmpty()
    }

    /**
     * Uses the unmerged tree, so each child's Text value is listed on its own rather than joined
     * into its parent's.
     */
    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::composeTexts)

    /** Opens the page [intent] names and returns its texts once [wanted] are all among them. */
    private fun shows(intent: Intent, vararg wanted: String): List<String> = ActivityScenario.launch<Activity>(intent).use { page ->
        var seen = emptyList<String>()
        // runCatching swallows the wait's timeout, so the assertTrue below reports the last texts
        // seen; seen is refreshed on each poll.
        runCatching { rule.waitUntil(20_000) { page.onActivity { seen = texts(it) }; seen.containsAll(wanted.toList()) } }
        assertTrue(seen.toString(), seen.containsAll(wanted.toList()))
        seen
    }

    @Test
    fun theAccountRowOpensTheAccountsHomeWithItsNews() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            openAccountsNews().findViewById<View>(R.id.layout_media_info).performClick()
            val intent = nextStarted(XinHuNanHaoHomeActivity::class.java)
            // The home is opened for the tapped news's account, whose id is m01.
            assertEquals("m01", intent.getStringExtra("id"))
            val shown = shows(intent, "湘江新区发布", "头条新闻第2条：快讯")
            assertTrue(shown.toString(), shown.none { it.contains("新湖南号文章") }) // another account's news
        }
    }

    @Test
    fun theNewsLabelOfAnAccountsNewsOpensTheAccountsHome() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            // The label opens the same page, but this home also lists other accounts' news, as the
            // third expected title shows.
            openAccountsNews().findViewById<View>(R.id.tv_channel_name).performClick()
            shows(nextStarted(XinHuNanHaoHomeActivity::class.java), "新湖南号", "头条新闻第2条：快讯", "新湖南号文章：山乡巨变")
        }
    }
}
