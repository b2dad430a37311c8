package com.evnedor.wxhn.newslist.home.views.jingxuansmall

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

/**
 * AutoService writes the ServiceLoader entry. Without it this class is never found as an
 * INewsListComposableService.
 */
@AutoService(INewsListComposableService::class)
class JingXuanSmallComposable : INewsListComposableService<JingXuanSmallViewModel> {
    /**
     * This is the model's fully qualified class name, so renaming or moving the model class
     * changes it.
     */
    override val type: String
        get() = JingXuanSmallViewModel::class.java.name
    override val contentInternal: @Composable (JingXuanSmallViewModel) -> Unit =
        { item -> JingXuanSmallComposable(item) }
    override val backgroundColor = Color.l()
    override val isFullWidth: Boolean
        get() = false

    override fun bindModel(model: JingXuanSmallViewModel) {
    }
}
