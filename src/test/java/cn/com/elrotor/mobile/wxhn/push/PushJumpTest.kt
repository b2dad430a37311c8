/*
 * Builds a Umeng push message for news 200 in class 2 and passes it to the app's click handler, as
 * a tap would. It then runs the MiPushActivity that the handler started, built from the recorded
 * intent. Every intent that this run queues is drained, and exactly one of them must be the news
 * detail, carrying the push's id and title.
 */
package cn.com.elrotor.mobile.wxhn.push

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A tapped push of a news item lands on MiPushActivity, which opens that item's detail page. */
@RunWith(RobolectricTestRunner::class)
class PushJumpTest {
    @Test
    fun aNewsPushOpensItsDetail() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val message = UMessage(JSONObject("""{"body": {"title": "头条新闻第1条：要闻"}, "extra": {"type": "0", "id": "200", "classid": "2"}}"""))
        XhnUmengNotificationClickHandler().launchApp(app, message)
        Robolectric.buildActivity(MiPushActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        ShadowLooper.idleMainLooper()
        // generateSequence stops at the first null, so this empties the queue of started
        // activities. single fails if the detail was started zero times or more than once.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        val detail = started.single { it.component?.className == NewsDetailActivity::class.java.name }
        assertEquals("200", detail.getStringExtra("newsID"))
        assertEquals("头条新闻第1条：要闻", detail.getStringExtra("title"))
    }
}
