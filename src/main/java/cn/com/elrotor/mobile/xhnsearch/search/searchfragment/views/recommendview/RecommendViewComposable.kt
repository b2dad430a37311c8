/*
 * Registers a news-list composable service for RecommendViewModel items. It reports the model's
 * class name as its type and draws each item on white through the RecommendViewComposable
 * function. The content getter returns the lambda held in a private field, so every read yields
 * the same instance.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.recommendview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class RecommendViewComposable : INewsListComposableService<RecommendViewModel> {
    /**
     * The call inside goes to the top-level function, since this class's constructor takes no
     * argument.
     */
    private val itemComposable: @Composable (RecommendViewModel) -> Unit = { item ->
        RecommendViewComposable(item)
    }

    override fun getType(): String = RecommendViewModel::class.java.name

    override val backgroundColor = Color.White

    override val content: @Composable (RecommendViewModel) -> Unit get() = itemComposable
}
