/*
 * Registers a list renderer for SearchResultChannelViewModel items through AutoService's
 * ServiceLoader entry for INewsListComposableService, giving the model's class name as its type, a
 * white background, and content that passes each item to ChannelView.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class ChannelViewComposable : INewsListComposableService<SearchResultChannelViewModel> {
    override fun getType() = SearchResultChannelViewModel::class.java.name

    override val backgroundColor = Color.White

    /**
     * The item goes straight to ChannelView, and this class keeps no state of its own.
     */
    override val content: @Composable (SearchResultChannelViewModel) -> Unit = { item ->
        ChannelView(item)
    }

    override fun bindModel(model: SearchResultChannelViewModel) {
        // Nothing to bind here: the view gets its data when it is created
    }
}
