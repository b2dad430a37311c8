package cn.com.elrotor.mobile.xhnsearch.search

import agreeToPrivacyPolicy
import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import behindTheSignatureCheck
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import cn.com.elrotor.mobile.xhnnews.xiangzheng.LeaderDetailActivity
import cn.com.elrotor.mobile.xhnsearch.R
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.SearchResultFragmentAdapter
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.compositefragment.CompositeSearchFragment
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.recommendview.RecommendViewModel
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel
import guideSeen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import pointAppAt
import standInServer

/** The search page opened from the news tab's header, behind the checks, with its helpers (one JVM per job's class). */
@RunWith(RobolectricTestRunner::class)
abstract class SearchJobs {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
    }

    private val app get() = shadowOf(ApplicationProvider.getApplicationContext<Application>())

    /** Taps the news header's search box and returns the search page it opened. */
    fun openSearch(): SearchActivityV2 {
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("搜索新闻、频道")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("搜索新闻、频道").performClick()
        val intent = app.nextStartedActivity
        assertEquals(SearchActivityV2::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SearchActivityV2::class.java, intent).setup().get()
    }

    /** Types [word] in the search box and presses the keyboard's search key. */
    fun search(page: SearchActivityV2, word: String) {
        // The page is laid out (its result tabs made) before the user types.
        // (each tab's model comes 10 ms after its view model, and a search before it would be lost)
        waitUntil { (resultTabs(page).compositeFragment as CompositeSearchFragment).viewModel?.model != null }
        rule.mainClock.advanceTimeBy(200)
        val box = page.findViewById<TextView>(R.id.et_search)
        assertTrue(box.requestFocus())
        // Robolectric's activity keeps its own current focus (the keyboard's search key reads it).
        shadowOf(page).setCurrentFocus(box)
        box.text = word
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** Waits (the compose clock running, so lists recompose) until [condition] holds; [screen] tells what showed if not. */
    fun waitUntil(screen: () -> String = { "" }, condition: () -> Boolean) {
        runCatching { rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(); condition() } }
        assertTrue(screen(), condition())
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    /** The compose nodes of the shown views under [root]. */
    fun composeNodes(root: View): List<SemanticsNode> = views(root).filter { it.isShown }
        .filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    fun composeNodes(page: Activity) = composeNodes(page.window.decorView)

    /** The texts shown under [root]: its text views and its compose rows. */
    fun texts(root: View): List<String> = views(root).filter { it.isShown }
        .mapNotNull { (it as? TextView)?.text?.toString() } +
        composeNodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    fun texts(page: Activity) = texts(page.window.decorView)

    fun resultTabs(page: SearchActivityV2) =
        page.findViewById<ViewPager>(R.id.m_search_result_view_pager).adapter as SearchResultFragmentAdapter

    /** The texts of the page's composite results tab. */
    fun compositeTexts(page: SearchActivityV2): List<String> = texts(resultTabs(page).compositeFragment.requireView())

    /** Taps the compose row that shows [text]. */
    fun tap(page: Activity, text: String) {
        val node = composeNodes(page).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /** The text view that shows [text] on the page. */
    fun textView(page: Activity, text: String): TextView =
        views(page.window.decorView).filterIsInstance<TextView>().first { it !is EditText && it.isShown && it.text.toString() == text }

    /** Taps the row (the nearest view that takes taps) that shows the text view [text]. */
    fun tapRow(page: Activity, text: String) {
        generateSequence<View>(textView(page, text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    fun nextStartedActivity() = app.nextStartedActivity

    /** The next page started of this class (others started before it, such as the welcome ad, passed over). */
    fun startedActivity(className: String) =
        generateSequence { app.nextStartedActivity }.first { it.component!!.className == className }

    /** The text of the latest toast (its own view's). */
    fun toast(): String = views(ShadowToast.getLatestToast().view!!).mapNotNull { (it as? TextView)?.text }.joinToString()

    fun searches() = standInServer.searchRequests
}

/** Searching a word lists the matching news on the composite tab; no hits shows the empty view; an empty box asks for a word. */
class SearchNewsTest : SearchJobs() {
    @Test
    fun aWordListsItsNewsNoHitsShowTheEmptyViewAnEmptyBoxSendsNothing() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            val page = openSearch()
            search(page, "要闻")
            waitUntil({ compositeTexts(page).toString() }) { compositeTexts(page).containsAll(listOf("头条新闻第1条：要闻", "本地新闻第1条：要闻")) }
            assertFalse(compositeTexts(page).contains("头条新闻第2条：快讯"))
            search(page, "没有这样的新闻")
            waitUntil({ compositeTexts(page).toString() }) { compositeTexts(page).contains("刷新") }
            search(page, "")
            assertEquals("请输入关键词", toast())
            assertTrue(searches().none { it["keyword"].isNullOrEmpty() })
        }
    }
}

/** A news hit opens its detail. */
class SearchHitOpensNewsTest : SearchJobs() {
    @Test
    fun aNewsHitOpensItsDetail() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            val page = openSearch()
            search(page, "快讯")
            waitUntil({ texts(page).toString() }) { texts(page).contains("头条新闻第2条：快讯") }
            tap(page, "头条新闻第2条：快讯")
            val intent = nextStartedActivity()
            assertEquals(NewsDetailActivity::class.java.name, intent.component!!.className)
            val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
            waitUntil({ texts(detail).toString() }) { texts(detail).contains("头条新闻第2条：快讯") }
        }
    }
}

/** A searched word shows in the history when the page is opened again; clearing the history removes it. */
class SearchHistoryTest : SearchJobs() {
    @Test
    fun aSearchedWordIsKeptAndClearingRemovesIt() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            val first = openSearch()
            search(first, "图说")
            waitUntil({ texts(first).toString() }) { texts(first).contains("头条新闻第3条：图说") }
            first.findViewById<View>(R.id.btnCancel).performClick()
            val again = openSearch()
            assertTrue(texts(again).toString(), texts(again).contains("图说"))
            again.findViewById<View>(R.id.btnHistoryClear).performClick()
            assertFalse(texts(again).contains("图说"))
            val third = openSearch()
            assertFalse(texts(third).contains("图说"))
        }
    }
}

/** The 视频 and 专题 tabs list the hits of their kind only. */
class SearchTypedTabsTest : SearchJobs() {
    @Test
    fun theVideoAndTopicTabsListTheirKindOfHits() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            val page = openSearch()
            search(page, "湘江")
            textView(page, "视频").performClick()
            val videos = { texts(resultTabs(page).videoFragment.requireView()) }
            waitUntil({ videos().toString() }) { videos().contains("本地视频：湘江边的清晨") }
            assertFalse(videos().toString(), videos().contains("专题大图：湘江新区建设一年间"))
            textView(page, "专题").performClick()
            val topics = { texts(resultTabs(page).topicFragment.requireView()) }
            waitUntil({ topics().toString() }) { topics().contains("专题大图：湘江新区建设一年间") }
            assertFalse(topics().toString(), topics().contains("本地视频：湘江边的清晨"))
        }
    }
}

/** The 问政 tab lists the 问政 items that match the word. */
class SearchWenzhengTest : SearchJobs() {
    @Test
    fun theWenzhengTabListsItsMatchingItems() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            val page = openSearch()
            search(page, "道路")
            textView(page, "问政").performClick()
            waitUntil({ texts(page).toString() }) {
                texts(page).containsAll(listOf("小区门口道路积水严重，何时能修？", "学校周边道路早高峰拥堵"))
            }
            assertFalse(texts(page).contains("老旧小区加装电梯怎么申请？"))
        }
    }
}

/** The composite tab shows a card for each kind of hit: channels, services, activities, recommended pages, news; a channel opens its channel, a service its page. */
class SearchCompositeCardsTest : SearchJobs() {
    @Test
    fun eachKindOfHitHasItsCardAndOpensItsPage() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            val page = openSearch()
            search(page, "本地")
            val hits = listOf("频道", "本地", "服务", "本地公交查询", "活动", "本地美食节：寻味湘江")
            waitUntil({ texts(page).toString() }) { texts(page).containsAll(hits) }
            assertFalse(texts(page).contains("秋日摄影大赛"))
            // Below the screen: the recommended page and the news.
            val items = (resultTabs(page).compositeFragment as CompositeSearchFragment).viewModel!!.items
            assertEquals("本地生活服务指南", items.filterIsInstance<RecommendViewModel>().single().item.title)
            assertTrue(items.any { it is NewsNormalViewModel && it.title.toString().contains("本地新闻第1条") })
            tapRow(page, "本地")
            assertEquals("3", startedActivity("cn.com.elrotor.mobile.xhnnews.column.ColumnActivity").getStringExtra("ParentID"))
            tapRow(page, "本地公交查询")
            assertEquals("https://h5.news-cloud.example/service/gongjiao.html",
                startedActivity("com.elrotor.xhn.social_sdk_library.WebPageActivity").getStringExtra("url"))
        }
    }
}

/** A leader hit shows the leader card; tapping it opens the leader's page with the name, the résumé and the related news. */
class SearchLeaderTest : SearchJobs() {
    @Test
    fun aLeaderHitOpensTheLeaderPage() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            val page = openSearch()
            search(page, "张明远")
            val resume = "张明远，1968年生，长沙人。现任市长，主持市政府全面工作。"
            waitUntil({ compositeTexts(page).toString() }) { compositeTexts(page).containsAll(listOf("领导", "张明远", resume)) }
            tapRow(page, "张明远")
            val leader = Robolectric.buildActivity(LeaderDetailActivity::class.java,
                startedActivity(LeaderDetailActivity::class.java.name)).setup().get()
            waitUntil({ texts(leader).toString() }) { texts(leader).containsAll(listOf("张明远", resume, "领导简介", "相关新闻")) }
            leader.findViewById<View>(cn.com.elrotor.mobile.xhnnews.R.id.rb_lljs).performClick()
            waitUntil({ texts(leader).toString() }) { texts(leader).containsAll(listOf("张明远调研城市更新工作", "张明远主持召开市政府常务会议")) }
        }
    }
}

/** The search page shows the server's hot words, the often read channels and their recommended services; a service opens its page, a hot word searches itself. */
class SearchPageTest : SearchJobs() {
    @Test
    fun hotWordsChannelsAndServicesShowAndAHotWordSearches() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            rule.waitUntil(30_000) { rule.onAllNodes(hasText("头条新闻第1条：要闻")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("头条新闻第1条：要闻").performClick()
            val read = Robolectric.buildActivity(NewsDetailActivity::class.java, nextStartedActivity()).setup()
            waitUntil({ texts(read.get()).toString() }) { texts(read.get()).contains("头条新闻第1条：要闻") }
            read.pause().stop().destroy()
            val page = openSearch()
            waitUntil({ texts(page).toString() }) {
                texts(page).containsAll(listOf("湘江新区", "乡村振兴", "常去频道", "头条", "推荐服务", "社保查询", "公积金查询"))
            }
            assertFalse(texts(page).contains("违章查询"))
            tap(page, "社保查询")
            assertEquals("https://h5.news-cloud.example/service/shebao.html",
                startedActivity("com.elrotor.xhn.social_sdk_library.WebPageActivity").getStringExtra("url"))
            tapRow(page, "乡村振兴")
            waitUntil({ texts(page).toString() }) { texts(page).contains("文章卡片专题：乡村振兴进行时") }
            assertEquals("乡村振兴", searches().last()["keyword"])
        }
    }
}
