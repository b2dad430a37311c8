package cn.com.elrotor.mobile.xhnmedia.main

import agreeToPrivacyPolicy
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import behindTheSignatureCheck
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailActivity
import cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage.WitnessPersonalHomePageActivity
import com.tencent.smtt.sdk.WebView
import guideSeen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import xyz.doikki.videoplayer.player.VideoView
import pointAppAt
import standInServer

/**
 * The 视听 tab (from the start: tap 视听): its pages are the app config's (目击者: the witness
 * list, 直播: a web page); the witness list shows the server's videos, a tapped one plays in the
 * witness player, whose author avatar opens the author's page with only their videos.
 */
@RunWith(RobolectricTestRunner::class)
class MediaTabTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun behindTheChecks() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Opens the 视听 tab and waits until [done] holds for its views; the scenario stays open. */
    private fun openMediaTab(scenario: ActivityScenario<SplashActivity>, done: (List<View>) -> Boolean): List<View> {
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("头条新闻第1条", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("视听").performClick()
        var shown = emptyList<View>()
        rule.waitUntil(20_000) {
            scenario.onActivity { shown = views(it.window.decorView) }
            done(shown)
        }
        return shown
    }

    private fun witnessTitles(views: List<View>) =
        views.filter { it.id == R.id.witness_title && it.isShown }.map { (it as TextView).text.toString() }

    @Test
    fun theMediaTabShowsTheServersTabsAndSwitchingLoadsThePage() {
        ActivityScenario.launch(SplashActivity::class.java).use { scenario ->
            val shown = openMediaTab(scenario) { witnessTitles(it).isNotEmpty() }
            assertEquals(listOf("目击者", "直播"), shown.filter { it.id == R.id.custom_tab_title }.map { (it as TextView).text.toString() })
            assertEquals(listOf("橘子洲头的烟花", "岳麓山的红叶", "雨后的五一广场"), witnessTitles(shown))

            scenario.onActivity { shown.first { it.id == R.id.custom_tab_title && (it as TextView).text == "直播" }.performClick() }
            ShadowLooper.idleMainLooper()
            scenario.onActivity {
                val pager = views(it.window.decorView).first { v -> v.id == R.id.mViewPager } as ViewPager
                assertEquals(1, pager.currentItem)
                val web = views(pager).filterIsInstance<WebView>().single()
                assertEquals("http://127.0.0.1/live", web.url)
            }
        }
    }

    @Test
    fun aWitnessOfTheListPlaysAndItsAuthorsPageListsTheirVideos() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val player = ActivityScenario.launch(SplashActivity::class.java).use { scenario ->
            val shown = openMediaTab(scenario) { witnessTitles(it).isNotEmpty() }
            while (app.nextStartedActivity != null) Unit
            scenario.onActivity { shown.first { it.id == R.id.witness_title && (it as TextView).text == "雨后的五一广场" }.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick() }
            app.nextStartedActivity
        }
        assertEquals(WitnessDetailActivity::class.java.name, player.component!!.className)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val videos = player.getSerializableExtra("videoList") as ArrayList<Witness>
        assertEquals("雨后的五一广场", videos[player.getStringExtra("index")!!.toInt()].title)
        assertEquals(standInServer.baseUrl() + "media/witness.mp4", videos[2].video)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(videos[2].video), ShadowMediaPlayer.MediaInfo(12_000, 0))

        val authorsPage = ActivityScenario.launch<WitnessDetailActivity>(player).use { scenario ->
            ShadowLooper.idleMainLooper()
            while (app.nextStartedActivity != null) Unit
            scenario.onActivity { a ->
                val page = (a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView).getChildAt(0)
                assertEquals("雨后的五一广场", page.findViewById<TextView>(R.id.btn_title_content).text.toString())
                assertTrue(page.findViewById<FrameLayout>(R.id.player_container).getChildAt(0) is VideoView)
                page.findViewById<View>(R.id.head_ll).performClick()
            }
            ShadowLooper.idleMainLooper()
            app.nextStartedActivity
        }
        ActivityScenario.launch<WitnessPersonalHomePageActivity>(authorsPage).use { scenario ->
            var titles = emptyList<String>()
            rule.waitUntil(20_000) {
                scenario.onActivity { titles = witnessTitles(views(it.window.decorView)) }
                titles.isNotEmpty()
            }
            assertEquals(listOf("橘子洲头的烟花", "雨后的五一广场"), titles)
        }
    }
}
