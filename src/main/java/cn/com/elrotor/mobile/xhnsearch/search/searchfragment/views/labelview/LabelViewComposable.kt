/*
 * Registers a list renderer for LabelViewModel items through AutoService's ServiceLoader entry for
 * INewsListComposableService, giving the model's class name as its type, a white background, and
 * content that passes each item to LabelViewItem.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.labelview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class LabelViewComposable : INewsListComposableService<LabelViewModel> {
    override fun getType() = LabelViewModel::class.java.name

    override val backgroundColor = Color.White

    /**
     * The item goes straight to LabelViewItem, and this class keeps no state of its own.
     */
    override val content: @Composable (LabelViewModel) -> Unit = { item ->
        LabelViewItem(item)
    }

    override fun bindModel(model: LabelViewModel) {
        // Nothing to bind here: the view gets its data when it is created
    }
}
