/*
 * Registers, through AutoService, a renderer for TryAllContentViewModel items that hands all
 * drawing to TryContentView.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.tryallcontentview

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
internal class TryContentViewComposable : INewsListComposableService<TryAllContentViewModel> {

    /**
     * Each item goes straight to TryContentView, with no state held here.
     */
    override val content: @Composable (TryAllContentViewModel) -> Unit = { item ->
        TryContentView(item = item)
    }

    override fun getType(): String {
        // Returns the model's fully qualified class name.
        return TryAllContentViewModel ::class.java.name
    }

    override fun bindModel(model: TryAllContentViewModel) {
    }
}
