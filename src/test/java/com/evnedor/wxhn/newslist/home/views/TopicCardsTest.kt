package com.evnedor.wxhn.newslist.home.views

import com.evnedor.wxhn.newslist.home.NewsListJobs
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The 专题 channel's topic items each draw with their own card: a text only that card shows. */
@RunWith(RobolectricTestRunner::class)
class TopicCardsTest : NewsListJobs() {
    @Test
    fun eachTopicItemDrawsItsCard() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitFor("头条新闻第1条")
            rule.onNodeWithText("专题").performClick()
            waitFor("专题大图：湘江新区建设一年间")
            listOf(
                "专题大图·第1篇",            // ZhuantiBigPic: an article row
                "共3篇资讯",                // ZhuantiArticalCard: the article count
                "共0篇资讯",                // ZhuantiArticalCard without articles: its count, no headline
                "文章大图专题·第1篇",        // ZhuantiArticalBigPic: the first article over the header picture
                "单图横滑专题·第1篇",        // ZhuantiSingleHorizontal: a card of the side-scrolling strip
                "多图横滑专题·第1篇",        // ZhuantiPicHor
                "时间线专题·第2篇",          // ZhuantiTimeLine
                "精选专题·第1篇",            // JingXuan: the pager's card
                "竖版视频合集：百姓镜头里的湖南", // JingXuanVertical: its title
                "以下是新内容",              // TitleLabel
            ).forEach { text ->
                val lists = rule.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                val found = (0 until lists.fetchSemanticsNodes().size).any { runCatching { lists[it].performScrollToNode(hasText(text)) }.isSuccess }
                check(found) { "no card shows $text" }
            }
        }
    }
}
