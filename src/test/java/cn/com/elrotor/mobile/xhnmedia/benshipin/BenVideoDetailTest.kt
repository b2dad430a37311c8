package cn.com.elrotor.mobile.xhnmedia.benshipin

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ActivityScenario
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnsearch.benshipin.adapter.BenSearchResultFragmentAdapter
import cn.com.elrotor.mobile.xhnsearch.search.BspSearchActivityV1
import cn.com.elrotor.mobile.xhnsearch.search.SearchJobs
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.willremove.wenzheng.BenTiktok2Adapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import standInServer
import xyz.doikki.videoplayer.player.VideoView

/**
 * A 本视频 video of a video topic (合集) opens the compilation page: it plays the video and lists
 * the topic's videos; a listed video plays when tapped; a video's favourite is kept. Any other
 * video opens the 本视频 player page, empty in this build.
 */
class BenVideoDetailTest : SearchJobs() {
    /** The page at [position] of the player's pager. */
    private fun page(page: BenCompilationVideoActivity, position: Int) = (0 until page.viewBinding.viewPager.childCount)
        .map { page.viewBinding.viewPager.getChildAt(it).tag as BenTiktok2Adapter.ViewHolder }.first { it.position == position }

    @Test
    fun aTopicVideoPlaysWithTheTopicsVideosListedAndItsFavouriteIsKept() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(standInServer.baseUrl() + "media/witness.mp4"), ShadowMediaPlayer.MediaInfo(15_000, 0))
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitUntil { rule.onAllNodes(hasText("搜索新闻、频道")).fetchSemanticsNodes().isNotEmpty() }
            SPIInstance.searchService.openVideo(BaseApplication.INSTANCE, 0)
            val search = Robolectric.buildActivity(BspSearchActivityV1::class.java, startedActivity(BspSearchActivityV1::class.java.name)).setup().get()
            val videos = (search.findViewById<ViewPager>(cn.com.elrotor.mobile.xhnsearch.R.id.m_search_result_view_pager).adapter as BenSearchResultFragmentAdapter).videoFragment
            waitUntil { videos.viewModel?.model != null }
            val box = search.findViewById<EditText>(cn.com.elrotor.mobile.xhnsearch.R.id.search_edit_text)
            assertTrue(box.requestFocus())
            shadowOf(search).setCurrentFocus(box)
            box.setText("湘江风光第1条")
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            waitUntil { videos.viewModel!!.items.any { it is VideoViewModel } }
            val video = videos.viewModel!!.items.filterIsInstance<VideoViewModel>().single()

            // No user path in this build: only the isBenShiPin branches (the 本视频 cards, banner and hot
            // list) open the 本视频 player pages, and R.bool.isBenShiPin is false; behind the start, the
            // test calls the video service as BenVideoComposable's topic branch does with the hit.
            video.newsListString = GsonUtils.toJsonString(video)
            val params = BenVideoDetailParams().apply {
                classId = video.ClassID; videoId = video.news_id; videoList = arrayListOf<BaseViewModel>(video)
                isFromNewsList = true; topicId = "" + video.topic_id; topicTitle = video.topic_title
            }
            SPIInstance.videoService.openVideoDetail(GsonUtils.toJsonString(params))
            val intent = startedActivity(BenCompilationVideoActivity::class.java.name)
            val compilation = Robolectric.buildActivity(BenCompilationVideoActivity::class.java, intent).setup().get()
            waitUntil({ texts(compilation).toString() }) { compilation.viewBinding.layoutCompilationList.isShown && compilation.compilationItems.size == 4 }
            assertEquals("湘江风光合集", compilation.viewBinding.tvTitle.text.toString())
            assertEquals("/4个视频", compilation.viewBinding.tvTotalCount.text.toString())
            assertEquals((1..4).map { "本视频·湘江风光第${it}条" }, compilation.compilationItems.map { (it as VideoViewModel).title.toString() })
            assertTrue(page(compilation, 0).container.getChildAt(0) is VideoView)

            // The shown video's favourite: kept on the device, the page opened again shows it.
            page(compilation, 0).tiktokView.findViewById<View>(R.id.layout_favorite).performClick()
            waitUntil { page(compilation, 0).tiktokView.shoucangStatus.value == true }

            // A listed video plays.
            val rows = compilation.viewBinding.recyclerView
            rows.measure(0, 0); rows.layout(0, 0, 1080, 1600)
            rows.getChildAt(2).performClick()
            waitUntil { compilation.currentIndex == 2 }
            assertEquals("3", compilation.viewBinding.tvCurrentIndex.text.toString())
            assertTrue(page(compilation, 2).container.getChildAt(0) is VideoView)

            // Opened again while the first page is still open (as its topic row does).
            val again = Robolectric.buildActivity(BenCompilationVideoActivity::class.java, Intent(intent)).setup().get()
            waitUntil { again.viewBinding.viewPager.childCount > 0 }
            assertEquals(true, page(again, 0).tiktokView.shoucangStatus.value)

            // A video outside a topic opens the 本视频 player page, which loads its videos only when
            // R.bool.isBenShiPin holds: in this build it shows none.
            params.topicId = ""
            SPIInstance.videoService.openVideoDetail(GsonUtils.toJsonString(params))
            val player = Robolectric.buildActivity(BenVideoDetailActivity::class.java, startedActivity(BenVideoDetailActivity::class.java.name)).setup().get()
            assertEquals(0, player.viewBinding.viewPager.adapter!!.count)
        }
    }
}
