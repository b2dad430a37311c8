package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

/**
 * AutoService lists this class under INewsListComposableService, so a ServiceLoader lookup finds
 * it without a direct reference.
 */
@AutoService(INewsListComposableService::class)
internal class ServiceViewComposable : INewsListComposableService<SearchResultServiceViewModel> {

    val content: @Composable (SearchResultServiceViewModel) -> Unit = { item ->
        ServiceView(item = item)
    }
    val backgroundColor: Long = Color.Unspecified.value.toLong()
    override fun getType(): String {
        // The fully qualified class name is the type string, so renaming or moving
        // SearchResultServiceViewModel changes it.
        return SearchResultServiceViewModel ::class.java.name
    }

    override fun a(): @Composable (SearchResultServiceViewModel) -> Unit {
        return content
    }

    override fun e(): Boolean {
        return false
    }

    override fun b(item: SearchResultServiceViewModel) {
    }

    override fun f(): Long {
        return backgroundColor
    }
}
