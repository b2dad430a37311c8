/*
 * Registers, through AutoService's generated ServiceLoader entry for INewsListComposableService, a
 * renderer that draws SearchResultServiceViewModel items with ServiceView.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
internal class ServiceViewComposable : INewsListComposableService<SearchResultServiceViewModel> {

    override val content: @Composable (SearchResultServiceViewModel) -> Unit = { item ->
        ServiceView(item = item)
    }
    override fun getType(): String {
        // Returns the model's fully qualified class name, the same string on every call.
        return SearchResultServiceViewModel ::class.java.name
    }
}
