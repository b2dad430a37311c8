/*
 * Walks two routes into XiangYingShowActivity from a full app start: the 动态 channel's 民生响应专栏 item,
 * and an item in the 响应 channel's list. Each route drains started intents, taps, and takes the
 * queued intent out of the splash scenario. It then relaunches that intent on its own. Texts are
 * read by walking views, with the main looper idled on every poll. The first test follows a row
 * into NewsDetailActivity; the second taps a like and reopens the page to check the count.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying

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
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import cn.com.elrotor.mobile.xhnnews.xiangying.ui.XiangYingShowActivity
import com.evnedor.wxhn.newslist.home.NewsListJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The 响应 channel shows the server's banner and list; a 响应 column item (cloud type 17) opens the 响应
 * page with that column's items from the server, and an item opens its detail.
 */
class XiangYingShowTest : NewsListJobs() {
    /**
     * Collects the text of each TextView leaf in pre-order; a ViewGroup contributes only its
     * children's texts.
     */
    private fun View.texts(): List<String> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
        else listOfNotNull((this as? TextView)?.text?.toString())

    @Test
    fun aXiangYingColumnItemOpensItsListAndAnItemItsDetail() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val intent = ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("头条新闻第1条")
            rule.onNodeWithText("动态").performClick()
            rule.waitUntil(20_000) { // the 动态 channel's list, scrolled to the column item once it is in
                // Every vertical list with scroll-to-index is tried, because performScrollToNode
                // throws on a list that lacks the item. runCatching turns that throw into false,
                // so the wait keeps polling.
                val lists = rule.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                (0 until lists.fetchSemanticsNodes().size).any { runCatching { lists[it].performScrollToNode(hasText("民生响应专栏")) }.isSuccess }
            }
            while (app.nextStartedActivity != null) Unit
            rule.onNodeWithText("民生响应专栏").performClick()
            // The last expression of use is the intent queued by the tap, returned after the
            // splash scenario closes.
            app.nextStartedActivity
        }
        assertEquals(XiangYingShowActivity::class.java.name, intent.component!!.className)
        ActivityScenario.launch<XiangYingShowActivity>(intent).use { scenario ->
            var texts = emptyList<String>()
            rule.waitUntil(20_000) {
                ShadowLooper.idleMainLooper()
                scenario.onActivity { texts = it.findViewById<View>(R.id.xiangying_show_rv).texts() }
                "菜市场噪音扰民有了新规" in texts
            }
            // the column 2801's entries only, in the server's order
            assertEquals(listOf("路灯不亮 三天修好", "菜市场噪音扰民有了新规"), texts.filter { it.length > 4 })
            // This check covers all texts, not only those longer than four characters, so another
            // column's entry cannot slip past the length filter above.
            assertFalse("公交站台加装雨棚" in texts)
            scenario.onActivity {
                assertEquals("民生响应专栏", it.findViewById<TextView>(R.id.common_center).text.toString())
                // Child 0 of the RecyclerView is the first row shown, the first of the two
                // asserted entries, and its detail intent carries newsID xy1.
                it.findViewById<RecyclerView>(R.id.xiangying_show_rv).getChildAt(0).performClick()
            }
            val detail = app.nextStartedActivity
            assertEquals(NewsDetailActivity::class.java.name, detail.component!!.className)
            assertEquals("xy1", detail.getStringExtra("newsID"))
            ActivityScenario.launch<NewsDetailActivity>(detail).use { page ->
                rule.waitUntil(20_000) {
                    ShadowLooper.idleMainLooper()
                    page.onActivity { texts = it.window.decorView.texts() }
                    "路灯不亮 三天修好" in texts
                }
                // The detail must show its title and no text 重新加载 anywhere in the window.
                assertFalse("重新加载" in texts)
            }
        }
    }

    @Test
    fun theXiangYingChannelShowsItsBannerAndListAndAnItemOpensItsColumnWhereALikeIsKept() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val intent = ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("头条新闻第1条")
            // performScrollTo brings the 响应 tab into view before the click.
            rule.onNodeWithText("响应").performScrollTo().performClick()
            waitFor("民生响应：群众关切 件件有回音")
            while (app.nextStartedActivity != null) Unit
            rule.onNodeWithText("民反映路口路灯不亮，有关部门三天内完成维修。").performClick()
            app.nextStartedActivity
        }
        assertEquals(XiangYingShowActivity::class.java.name, intent.component!!.className)
        // The item's intent names column 2801, the same column the first test opens.
        assertEquals("2801", intent.getStringExtra("classId"))
        // a like on the column page counts on the server and is shown again after reopening
        fun firstRow(scenario: ActivityScenario<XiangYingShowActivity>): View? {
            // Idles the main looper on each call, so repeated calls inside a wait see newly bound
            // rows; the value is null until the list has a row.
            ShadowLooper.idleMainLooper()
            var row: View? = null
            scenario.onActivity { row = it.findViewById<RecyclerView>(R.id.xiangying_show_rv).getChildAt(0) }
            return row
        }
        // Null while there is no row or the row has no like count, which is what the first wait
        // polls on.
        fun likes(row: View?) = row?.findViewById<TextView>(R.id.xiangying_show_item_zan)?.text?.toString()
        val before = ActivityScenario.launch<XiangYingShowActivity>(intent).use { scenario ->
            rule.waitUntil(20_000) { likes(firstRow(scenario)) != null }
            // The wait above ensures a value here; toInt throws if the count is not a plain
            // number.
            val before = likes(firstRow(scenario))!!.toInt()
            firstRow(scenario)!!.findViewById<View>(R.id.xiangying_show_item_zan_ll).performClick()
            rule.waitUntil(20_000) { likes(firstRow(scenario)) == "${before + 1}" }
            // The count from before the tap is returned out of the first scenario for the reopened
            // page to compare against.
            before
        }
        ActivityScenario.launch<XiangYingShowActivity>(intent).use { scenario ->
            rule.waitUntil(20_000) { likes(firstRow(scenario)) == "${before + 1}" }
        }
    }
}
