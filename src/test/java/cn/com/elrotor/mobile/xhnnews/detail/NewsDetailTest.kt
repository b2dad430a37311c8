/*
 * Runs the news detail page against the server at standInServer.baseUrl(). Each test launches the
 * splash screen, taps a 头条 item, builds NewsDetailActivity from the started intent, and waits for
 * its WebView body. The tests then check the title and a related item, that favourite, like and
 * follow hold on a second opening, that comments list newest first, that a ten-second read awards
 * points, and that the poster shares. Text lookups read both TextViews and compose semantics. The
 * waits poll for up to 20 s while idling the main looper.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import guideSeen
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.commonview.comment.view.CommentItemView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import com.elrotor.xhn.social_sdk_library.ShareNewPopupView
import com.elrotor.xhn.social_sdk_library.SharePicPopupView
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.R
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
import org.robolectric.shadows.ShadowToast
import pointAppAt
import standInServer

/**
 * A news item of the news tab opens its detail: the server's title and body; favourite, like and
 * following its account stay; reading it for 10 seconds earns the signed-in user points; its poster shares.
 */
@RunWith(RobolectricTestRunner::class)
class NewsDetailTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Runs before every test, so each test starts past the signature check, guide and privacy
     * prompt, talking to the same server.
     */
    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
    }

    /** Taps the 头条 item [title] (the first one unless given) and returns the detail page it opened, once its body ([body]) is in. */
    private fun openFirstNews(title: String = "头条新闻第1条：要闻", body: String = "这是第1条新闻的正文"): NewsDetailActivity {
        // The list loads asynchronously, so the item is awaited for up to 30 s before the tap.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(title)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(title).performClick()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val intent = app.nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, intent.component!!.className)
        // Built directly from the intent rather than through a scenario, so the test holds the
        // instance and can call its members, such as onShoucangClick.
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        // The body is read from the HTML that was loaded into the WebView. On timeout, the page's
        // texts become the failure message.
        waitUntil({ texts(detail).toString() }) { bodyHtml(detail).contains(body) }
        return detail
    }

    /** What signing in stores (SharedPreferencesTools.getUserInfo / isLogin). */
    private fun signIn(token: String = "token-reader-1") = ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("user_info", Context.MODE_PRIVATE)
        .edit().putString("oauth_token", token).putString("uid", "1001").putString("mobile", "13800000001").commit()

    /**
     * Sleeps 50 ms and idles the looper until condition holds or 20 s pass. The assert then calls
     * condition once more and uses screen() as the failure message.
     */
    private fun waitUntil(screen: () -> String = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(screen(), condition())
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Joins each WebView's last loadDataWithBaseURL data. A WebView never loaded that way counts
     * as empty.
     */
    private fun bodyHtml(detail: NewsDetailActivity): String =
        views(detail.window.decorView).filterIsInstance<WebView>()
            .joinToString { shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty() }

    /** Texts of the page's text views and of its compose rows (cards). */
    private fun texts(detail: NewsDetailActivity): List<String> = views(detail.window.decorView).flatMap { v ->
        (v as? TextView)?.let { listOf(it.text.toString()) }
            ?: (v as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode?.let(::composeTexts).orEmpty()
    }

    /**
     * Walks the unmerged semantics tree, so each child node's text is listed on its own rather
     * than merged into its parent's.
     */
    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::composeTexts)

    @Test
    fun aNewsItemOpensItsDetailWithTheServersTitleAndBody() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            val detail = openFirstNews()
            assertTrue(texts(detail).contains("头条新闻第1条：要闻"))
            waitUntil({ texts(detail).toString() }) { texts(detail).contains("头条新闻第2条：快讯") } // a related item
            val guide = ShadowToast.getLatestToast().view!! // the font-size guide, on the first detail
            assertEquals("字号切换", guide.findViewById<TextView>(cn.com.elrotor.mobile.base.R.id.text).text.toString())
        }
    }

    @Test
    fun favouriteAndLikeStayWhenTheDetailIsOpenedAgain() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            val first = openFirstNews()
            // Calls the activity's handler directly. shoucangStatusLiveData turning true is the
            // sign that the favourite took.
            first.onShoucangClick()
            waitUntil { first.shoucangStatusLiveData.value == true }
            // The count before the tap. The reopened page must show one more, and
            // SharedPreferencesTools must record the like for "200".
            val likes = first.findViewById<TextView>(R.id.like_number).text.toString().toInt()
            first.findViewById<View>(R.id.like_layout).performClick()
            // The first page is finished, so the second opening is a new instance that must load
            // the state again.
            first.finish()
            val again = openFirstNews()
            waitUntil { again.shoucangStatusLiveData.value == true }
            assertEquals("${likes + 1}", again.findViewById<TextView>(R.id.like_number).text.toString())
            assertTrue(SharedPreferencesTools.isNewsZan("200"))
        }
    }

    @Test
    fun commentsPostedOnADetailWithNoneShowThereNewestFirst() {
        signIn()
        ActivityScenario.launch(SplashActivity::class.java).use {
            val detail = openFirstNews()
            // The comments sit at the end of the first RecyclerView in the tree.
            val list = views(detail.window.decorView).filterIsInstance<RecyclerView>().first()
            // Scrolls to the last item and idles, so the comment rows are bound and shown.
            // comments() depends on this because it keeps only shown rows.
            fun atTheEnd() = detail.also { list.scrollToPosition(list.adapter!!.itemCount - 1); ShadowLooper.idleMainLooper() }
            fun comments() = views(atTheEnd().window.decorView).filterIsInstance<CommentItemView>().filter { it.isShown }.map { it.comment.Content }
            // With no comments, the sofa prompt shows. It must be present before posting and gone
            // afterwards.
            waitUntil({ texts(detail).toString() }) { texts(atTheEnd()).contains("暂无评论，点击抢沙发") }
            for (text in listOf("第一条评论来了", "第二条评论也来了")) {
                detail.findViewById<View>(R.id.comment_input).performClick()
                ShadowLooper.idleMainLooper()
                detail.window.decorView.findViewById<EditText>(R.id.comment_edit).setText(text)
                detail.window.decorView.findViewById<View>(R.id.comment_send).performClick()
                // Each new comment must head the list before the next one is posted, which is what
                // makes the newest-first order checkable.
                waitUntil({ comments().toString() }) { comments().firstOrNull() == text }
            }
            assertEquals(listOf("第二条评论也来了", "第一条评论来了"), comments())
            assertTrue(!texts(atTheEnd()).contains("暂无评论，点击抢沙发"))
        }
    }

    @Test
    fun followingTheNewsAccountStaysWhenTheDetailIsOpenedAgain() {
        signIn()
        ActivityScenario.launch(SplashActivity::class.java).use {
            // The count of the server's follow lookups before opening, so the wait can tell when
            // the page's own lookup has arrived.
            val checks = standInServer.followChecks
            val first = openFirstNews("头条新闻第2条：快讯", "这是第2条新闻的正文")
            waitUntil { standInServer.followChecks > checks } // the page's own follow state is in before the tap
            // Ten more looper turns let that lookup's result reach the button before its label is
            // read.
            repeat(10) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
            val follow = first.findViewById<TextView>(R.id.iv_news_media_follow)
            assertEquals("湘江新区发布" to "+ 关注", first.findViewById<TextView>(R.id.tv_news_media_name).text.toString() to follow.text.toString())
            follow.performClick()
            waitUntil { follow.text.toString() == "已关注" }
            first.finish()
            val again = openFirstNews("头条新闻第2条：快讯", "这是第2条新闻的正文")
            waitUntil { again.findViewById<TextView>(R.id.iv_news_media_follow).text.toString() == "已关注" }
        }
    }

    @Test
    fun readingADetailForTenSecondsEarnsTheUserReadingPoints() {
        signIn("token-reader-points") // the other tests' pages may still award token-reader-1
        val clock = TestScheduler() // the read timer's 10 seconds, run on demand
        // Keeps only awards from standInServer.awaitPointsAwards(1, 0) for rule r-share on item
        // 200 under this test's token, so awards from other pages or rules are ignored.
        fun readAwards() = standInServer.awaitPointsAwards(1, 0).filter { it["rule_id"] == "r-share" && it["news_id"] == "200" && it["oauth_token"] == "token-reader-points" }
        ActivityScenario.launch(SplashActivity::class.java).use {
            waitUntil { AppInfoManager.isReady() }
            // From here on, every computation-scheduler task runs on clock, which moves only when
            // it is advanced.
            RxJavaPlugins.setComputationSchedulerHandler { clock }
            try {
                openFirstNews()
                // Each poll advances clock by 10 s, so the read timer fires as soon as the page
                // has started it.
                waitUntil { clock.advanceTimeBy(10, TimeUnit.SECONDS); readAwards().isNotEmpty() }
            } finally {
                // Restored in finally, so a failure leaves no later code on the test clock.
                RxJavaPlugins.setComputationSchedulerHandler(null)
            }
            // single() fails if the read earned more than one award.
            val award = readAwards().single()
            assertEquals("2", award["class_id"])
        }
    }

    @Test
    fun thePosterOfTheShareSheetSharesItsPictureToTheChosenPlatform() {
        // Signs in with a token and a phone number but, unlike signIn, no uid.
        ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
            .putString("oauth_token", "tok-poster").putString("mobile", "13900000000").commit()
        ActivityScenario.launch(SplashActivity::class.java).use {
            val detail = openFirstNews()
            waitUntil { AppInfoManager.isReady() }
            detail.findViewById<View>(R.id.share).performClick()
            ShadowLooper.idleMainLooper()
            // The share sheet is a view in the page's own tree, so its poster button is found by
            // walking that tree.
            views(detail.window.decorView).first { it is ShareNewPopupView }.findViewById<View>(R.id.share_poster).performClick()
            waitUntil { views(detail.window.decorView).any { it is SharePicPopupView } }
            val poster = views(detail.window.decorView).first { it is SharePicPopupView }
            assertEquals("头条新闻第1条：要闻", poster.findViewById<TextView>(R.id.tv_title).text.toString())
            poster.findViewById<View>(R.id.wechat_ll).performClick()
            fun shareAwards() = standInServer.awaitPointsAwards(1, 50).filter { it["news_id"] == null } // not the 10-second read's
            waitUntil { shareAwards().isNotEmpty() }
            // Exactly one such award must exist, and it must carry this test's token.
            assertEquals("tok-poster", shareAwards().single()["oauth_token"])
        }
    }
}
