package com.evnedor.wxhn.newslist.home.views.zhuantitimeline

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

/**
 * Registered with AutoService so a ServiceLoader lookup can find this renderer and match it by the
 * key from getType().
 */
@AutoService(INewsListComposableService::class)
class ZhuantiTimeLineComposable : INewsListComposableService<ZhuantiTimeLineViewModel> {
    private val content: @Composable (ZhuantiTimeLineViewModel) -> Unit = { item: ZhuantiTimeLineViewModel ->
        zhuantiTimeLine(item)
    }

    private val background: Color = Color.White

    override fun getType(): String {
        // The key is the view model's fully qualified class name, so renaming or moving that class
        // changes the key.
        return ZhuantiTimeLineViewModel::class.java.name
    }

    override fun getContent(): @Composable (ZhuantiTimeLineViewModel) -> Unit {
        return content
    }

    override fun onItemClick(model: ZhuantiTimeLineViewModel) {
    }

    override fun isFullSpan(): Boolean {
        return false
    }

    override fun getBackgroundColor(): Color {
        return background
    }
}
