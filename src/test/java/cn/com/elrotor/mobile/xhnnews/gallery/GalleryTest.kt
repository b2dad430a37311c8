package cn.com.elrotor.mobile.xhnnews.gallery

import android.app.Application
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.base.widget.HackyViewPager
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.xhnnews.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import guideSeen
import pointAppAt
import standInServer

/** A photo set (图集) of the news list opens in the gallery, which pages through its pictures and captions. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun photoSetPagesThroughItsPicturesWithTheirCaptions() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        ActivityScenario.launch(SplashActivity::class.java).use {
            val list = rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            rule.waitUntil(30_000) { runCatching { list.performScrollToNode(hasText("头条新闻第4条", substring = true)) }.isSuccess }
            while (app.nextStartedActivity != null) Unit
            rule.onNodeWithText("头条新闻第4条", substring = true).performClick()
            val intent = app.nextStartedActivity
            assertEquals(GalleryActivity::class.java.name, intent.component!!.className)
            ActivityScenario.launch<GalleryActivity>(intent).onActivity { activity ->
                val pager = activity.findViewById<HackyViewPager>(R.id.pager)
                fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
                repeat(100) { if (pager.adapter!!.count == 0) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
                assertEquals(3, pager.adapter!!.count)
                assertEquals("1" to "/3", text(R.id.txt_index) to text(R.id.txt_index_all))
                assertEquals("第1张：江边晨景", text(R.id.txt_content))
                pager.currentItem = 1
                ShadowLooper.idleMainLooper()
                assertEquals("2" to "第2张：古城街巷", text(R.id.txt_index) to text(R.id.txt_content))
                pager.currentItem = 2
                ShadowLooper.idleMainLooper()
                assertEquals("3" to "第3张：山间云海", text(R.id.txt_index) to text(R.id.txt_content))
            }
        }
    }
}
