/*
 * Registers the renderer for JinRiLaPingComposableModel through AutoService, keys it by that
 * model's class name, and draws each model with the JinRiLaPingComposable function.
 */
package com.evnedor.wxhn.newslist.home.views.laping

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@ExperimentalFoundationApi
@AutoService(INewsListComposableService::class)
class JinRiLaPingComposable : INewsListComposableService<JinRiLaPingComposableModel> {
    override fun getType(): String = JinRiLaPingComposableModel::class.java.name
    override val content: @Composable (JinRiLaPingComposableModel) -> Unit =
        { item -> JinRiLaPingComposable(item) }
    override val backgroundColor = Color.White
    /**
     * Overridden to return false; the other renderers in these files inherit isFullSpan unchanged.
     */
    override fun isFullSpan(): Boolean = false

    override fun bindModel(model: JinRiLaPingComposableModel) {
    }
}
