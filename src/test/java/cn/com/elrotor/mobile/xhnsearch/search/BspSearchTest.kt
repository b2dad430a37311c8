package cn.com.elrotor.mobile.xhnsearch.search

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnsearch.R
import cn.com.elrotor.mobile.xhnsearch.benshipin.adapter.BenSearchResultFragmentAdapter
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The 本视频 search lists the videos and creators whose titles hold the word; scrolling to the end appends the next page; with no matching creator the 本客 tab recommends some. */
class BspSearchTest : SearchJobs() {
    @Test
    fun aWordListsItsVideosAndCreatorsAndMoreAppendsTheNextPage() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            rule.waitUntil(30_000) { rule.onAllNodes(hasText("搜索新闻、频道")).fetchSemanticsNodes().isNotEmpty() }
            // Only ActionBarSearchLayout's isBenShiPin branch opens the 本视频 search, and R.bool.isBenShiPin
            // is false in this build: the test calls the search service as that branch does.
            SPIInstance.searchService.openVideo(BaseApplication.INSTANCE, 0)
            val page = Robolectric.buildActivity(BspSearchActivityV1::class.java,
                startedActivity(BspSearchActivityV1::class.java.name)).setup().get()
            val tabs = page.findViewById<ViewPager>(R.id.m_search_result_view_pager).adapter as BenSearchResultFragmentAdapter
            waitUntil { tabs.colligateFragment.viewModel?.model != null && tabs.videoFragment.viewModel?.model != null && tabs.benKeFragment.viewModel != null }
            val box = page.findViewById<EditText>(R.id.search_edit_text)
            assertTrue(box.requestFocus())
            shadowOf(page).setCurrentFocus(box)
            box.setText("湘江")
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

            val composite = { texts(tabs.colligateFragment.requireView()) }
            waitUntil({ composite().toString() }) { composite().containsAll(listOf("湘江边的摄影师", "湘江视频号", "本视频·湘江风光第1条")) }
            assertFalse(composite().contains("岳麓山下"))
            textView(page, "本客").performClick()
            val creators = { texts(tabs.benKeFragment.requireView()) }
            waitUntil({ creators().toString() }) { creators().containsAll(listOf("湘江边的摄影师", "湘江视频号")) }
            assertFalse(creators().contains("岳麓山下"))

            // Ten videos a page: the end of a list loads the next page behind them.
            textView(page, "综合").performClick()
            rule.waitUntil(30_000) {
                val lists = rule.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                (0 until lists.fetchSemanticsNodes().size).any { runCatching { lists[it].performScrollToNode(hasText("本视频·湘江风光第12条")) }.isSuccess }
            }
            val videos = listOf(tabs.colligateFragment.viewModel!!, tabs.videoFragment.viewModel!!)
                .map { tab -> tab.items.filterIsInstance<VideoViewModel>().map { it.title.toString() } }
            assertTrue(videos.toString(), videos.contains((1..12).map { "本视频·湘江风光第${it}条" }))

            // A word no creator's name holds: the 本客 tab shows the recommended creators under its title.
            box.setText("风光")
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            textView(page, "本客").performClick()
            waitUntil({ creators().toString() }) { creators().containsAll(listOf("没有找到相关本客，为你推荐", "湘江边的摄影师", "岳麓山下")) }
        }
    }
}
