package cn.com.elrotor.mobile.xhnnews.gallery

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.base.widget.HackyViewPager
import cn.com.elrotor.mobile.xhnnews.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import agreeToPrivacyPolicy
import pointAppAt
import standInServer

/** A photo set (图集) opened through the intent that INewsService.openGallery sends, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    @Test
    fun photoSetPagesThroughItsPicturesWithTheirCaptions() {
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The extras IntentUtil hands to openGallery for the list's item 203 (头条, IsAtlas 1).
        val intent = Intent(app, GalleryActivity::class.java)
            .putExtra("ID", "203").putExtra("classid", "2").putExtra("title", "头条新闻第4条：组图").putExtra("zt", 0)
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
