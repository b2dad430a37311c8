package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.tryallcontentview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

/**
 * AutoService lists this class under INewsListComposableService, so a ServiceLoader lookup finds
 * it without any direct reference.
 */
@AutoService(INewsListComposableService::class)
internal class TryContentViewComposable : INewsListComposableService<TryAllContentViewModel> {

    val content: @Composable (TryAllContentViewModel) -> Unit = { item ->
        TryContentView(item = item)
    }
    val backgroundColor: Long = Color.Unspecified.value.toLong()
    override fun getType(): String {
        // The type string is the fully qualified class name, so moving or renaming
        // TryAllContentViewModel changes it.
        return TryAllContentViewModel ::class.java.name
    }

    override fun a(): @Composable (TryAllContentViewModel) -> Unit {
        return content
    }

    override fun e(): Boolean {
        return false
    }

    override fun b(item: TryAllContentViewModel) {
    }

    override fun f(): Long {
        return backgroundColor
    }
}
