/*
 * Opens the first 头条 item from the news list, then builds ReadHistoryActivity with Robolectric and
 * polls the page's texts until the opened title appears or 20 seconds pass. Texts are gathered by
 * walking every view of the page, keeping the Compose roots among them, and reading the Text of
 * each node under their unmerged semantics roots. The test then asserts that the opened title is
 * listed and the unopened second item is not.
 */
package com.evnedor.wxhn.newslist.readhistory

import agreeToPrivacyPolicy
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import behindTheSignatureCheck
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import guideSeen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pointAppAt
import standInServer

/** The read-history page (阅读历史) lists the items the reader opened, and only those. */
@RunWith(RobolectricTestRunner::class)
class ReadHistoryPageTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
    }

    /**
     * Lists the root and every view below it, each parent before its children.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * A node without a Text property adds nothing, and a node that holds several texts adds each
     * of them.
     */
    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::composeTexts)

    /**
     * Only views that are Compose roots contribute, so text held by plain TextViews is never
     * collected.
     */
    private fun texts(root: View): List<String> = views(root).filterIsInstance<ViewRootForTest>()
        .flatMap { composeTexts(it.semanticsOwner.unmergedRootSemanticsNode) }

    @Test
    fun theHistoryPageListsTheOpenedItem() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            rule.waitUntil(30_000) { rule.onAllNodes(hasText("头条新闻第1条：要闻")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("头条新闻第1条：要闻").performClick()
            // setup() takes the page through create, start and resume, and visible() attaches its
            // window, so the decor view holds the page's content.
            val page = Robolectric.buildActivity(ReadHistoryActivity::class.java).setup().visible().get()
            val end = System.currentTimeMillis() + 20_000
            // The page is not driven by the scenario or the rule, so the test polls by hand: it
            // sleeps 50 ms and then idles the main looper between reads, so loading work can
            // finish.
            while (!texts(page.window.decorView).contains("头条新闻第1条：要闻") && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                ShadowLooper.idleMainLooper()
            }
            val shown = texts(page.window.decorView)
            // The gathered texts serve as the failure message, so a failure prints what the page
            // did list.
            assertTrue(shown.toString(), shown.contains("头条新闻第1条：要闻"))
            // The second item was never opened, so its absence shows that the page lists only
            // opened items.
            assertFalse(shown.contains("头条新闻第2条：快讯"))
        }
    }
}
