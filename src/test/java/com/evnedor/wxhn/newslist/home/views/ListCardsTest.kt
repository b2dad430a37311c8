/*
 * Launches the app from its splash activity, opens the 动态 channel and waits for its 高层动态 text,
 * then opens the huati channel and waits for the topic text. The topic text is looked for among
 * the TextViews in the activity's view tree rather than among Compose semantics nodes. Setup, rule
 * and waitFor come from NewsListJobs.
 */
package com.evnedor.wxhn.newslist.home.views

import com.evnedor.wxhn.newslist.home.NewsListJobs
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The 动态 channel draws its 高层动态 block with the gcdt card; the huati channel draws its topics with the topic card. */
@RunWith(RobolectricTestRunner::class)
class ListCardsTest : NewsListJobs() {
    /**
     * Gathers the text of every TextView under this view, depth first; views of any other kind add
     * nothing, so a group with no TextViews gives an empty list.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> children.flatMap { it.texts() }.toList()
        else -> emptyList()
    }

    @Test
    fun eachChannelDrawsItsCard() {
        ActivityScenario.launch(SplashActivity::class.java).use { scenario ->
            waitFor("头条新闻第1条")
            rule.onNodeWithText("动态").performClick()
            waitFor("高层动态：省政府常务会议研究部署重点工作")
            rule.onNodeWithText("huati").performClick()
            // onActivity runs on the main thread, and the texts are read again on each poll, so a
            // card that draws late is still found within the 20 seconds.
            rule.waitUntil(20_000) {
                var texts = emptyList<String>()
                scenario.onActivity { texts = it.window.decorView.texts() }
                "话题：说说你身边的好人好事" in texts
            }
        }
    }
}
