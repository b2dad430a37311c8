/*
 * Registers, through AutoService, the list service for ReWenViewModel items: its content draws
 * each item with TimeLayoutView on a white background, and bindModel does nothing.
 */
package com.evnedor.wxhn.newslist.home.views.rewen

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class ReWenComposable : INewsListComposableService<ReWenViewModel> {
    override val content: @Composable (ReWenViewModel) -> Unit = { item ->
        TimeLayoutView(item = item)
    }

    override fun bindModel(model: ReWenViewModel) {
    }

    /**
     * Returns the fully qualified class name, the same form of key that TimeLayoutView passes to
     * findService.
     */
    override fun getType() = ReWenViewModel::class.java.name

    override val backgroundColor = Color.White
}
