/*
 * Registers a news-list composable service for LeaderViewModel items. It reports the model's class
 * name as its type and draws each item through the LeaderViewComposable function on a white
 * background.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.leaderview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class LeaderViewComposable : INewsListComposableService<LeaderViewModel> {
    /**
     * This call resolves to the top-level composable function, not to this class's constructor,
     * because that constructor takes no argument.
     */
    override val content: @Composable (LeaderViewModel) -> Unit = { item ->
        LeaderViewComposable(item)
    }

    override fun getType(): String = LeaderViewModel::class.java.name


    override fun bindModel(model: LeaderViewModel) {

    }

    override val backgroundColor = Color.White
}
