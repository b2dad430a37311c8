package com.evnedor.wxhn.newslist.home.views.jingxuanvertical

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

/**
 * AutoService generates the ServiceLoader registration for this implementation.
 */
@AutoService(INewsListComposableService::class)
class JingXuanVerticalComposable : INewsListComposableService<JingXuanVerticalViewModel> {
    /**
     * This follows JingXuanVerticalViewModel's qualified name and changes if that class is renamed
     * or moved.
     */
    override val type: String
        get() = JingXuanVerticalViewModel::class.java.name
    override val contentInternal: @Composable (JingXuanVerticalViewModel) -> Unit =
        { item -> JingXuanVerticalComposable(item) }
    override val backgroundColor = Color(0xFFF9FAF9)
    override val isFullWidth: Boolean
        get() = false

    override fun bindModel(model: JingXuanVerticalViewModel) {
    }
}
