package cn.com.elrotor.mobile.xhnnews.zhuanti

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import guideSeen
import pointAppAt
import screenTexts
import standInServer

/** A topic (专题) of the 专题 channel's list opens its topic page, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ZhuantiTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun aTopicOfTheListOpensItsPageWithItsHeadAndGroups() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        // The shadow application holds the intents the app starts.
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val intent = ActivityScenario.launch(SplashActivity::class.java).use {
            // Substring match, since the first headline carries a suffix after its number.
            rule.waitUntil(30_000) { rule.onAllNodes(hasText("头条新闻第1条", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("专题").performClick()
            rule.waitUntil(20_000) { // the list of the 专题 channel, scrolled to the topic once it is in
                // Only vertically scrolling lists that can scroll to an index are tried;
                // performScrollToNode throws when the topic is not in a list, and runCatching
                // turns that into false so the wait tries again.
                val lists = rule.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                (0 until lists.fetchSemanticsNodes().size).any { runCatching { lists[it].performScrollToNode(hasText("湘江新区建设专题")) }.isSuccess }
            }
            // Empties the earlier intents so the read after the tap returns the topic's own
            // intent.
            while (app.nextStartedActivity != null) Unit
            rule.onNodeWithText("湘江新区建设专题").performClick()
            // The last value of the use block, this intent, becomes intent.
            app.nextStartedActivity
        }
        assertEquals(ZhuantiActivity::class.java.name, intent.component!!.className)
        // groups is a LinkedHashSet, so names read again after a scroll are not added twice and
        // the first-seen order is kept.
        ActivityScenario.launch<ZhuantiActivity>(intent).use { scenario ->
            val groups = linkedSetOf<String>()
            // Each group's items as cards; the list is scrolled to the next group (row 0 is the head).
            listOf(listOf("头条新闻第1条：要闻", "头条新闻第6条：要闻"), listOf("头条新闻第4条：组图", "头条新闻第3条：图说")).forEachIndexed { group, titles ->
                titles.forEach { title ->
                    try {
                        // On timeout, the screen's texts are printed before the error is rethrown.
                        rule.waitUntil(20_000) { rule.onAllNodes(hasText(title)).fetchSemanticsNodes().isNotEmpty() }
                    } catch (e: Throwable) { println("SCREEN " + screenTexts(rule)); throw e }
                }
                scenario.onActivity { activity ->
                    val list = activity.findViewById<RecyclerView>(R.id.rvZhuantiList)
                    // Only the first pass checks that the head row shows the topic's name.
                    if (group == 0) check("湘江新区建设专题" in texts(list)) { texts(list).toString() }
                    (0 until list.childCount).mapNotNullTo(groups) { list.getChildAt(it).findViewById<TextView>(R.id.zhuanti_group_name)?.text?.toString() }
                    // Group 0 scrolls to position 2 and group 1 to position 3, bringing the next
                    // group's header row into view.
                    list.scrollToPosition(group + 2)
                }
            }
            // Both groups must have been seen, in this order and with no others.
            assertEquals(listOf("要闻", "图片"), groups.toList())
        }
    }

    /**
     * A ViewGroup adds only its children's texts; a leaf adds its text only when it is a TextView
     * that is shown.
     */
    private fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())
}
