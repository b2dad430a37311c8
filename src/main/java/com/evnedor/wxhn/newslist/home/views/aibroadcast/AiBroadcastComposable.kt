/*
 * Publishes a news-list item provider through AutoService that draws each
 * AiBroadcastComposableModel with AiBroadcastComposableRenderer, without full span, on a light
 * grey background.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class AiBroadcastComposable : INewsListComposableService<AiBroadcastComposableModel> {
    override fun getType(): String {
        // The key is the model class's fully qualified JVM name, so it changes whenever that class
        // is renamed or moved.
        return AiBroadcastComposableModel::class.java.name
    }

    override fun bindModel(model: AiBroadcastComposableModel) {
    }

    override val content: @Composable (AiBroadcastComposableModel) -> Unit =
        { model -> AiBroadcastComposableRenderer.renderItem(model) }

    /**
     * Returns the same lambda instance held by content.
     */
    fun getContentFunction(): @Composable (AiBroadcastComposableModel) -> Unit = content

    override fun isFullSpan(): Boolean = false

    override val backgroundColor = Color(0xFFF8F8F8)
}
