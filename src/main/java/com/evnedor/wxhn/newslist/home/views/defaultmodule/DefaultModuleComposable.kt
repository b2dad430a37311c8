/*
 * Registers through AutoService a news-list renderer that draws each DefaultModuleComposableModel
 * item with DefaultModuleComposable on a white background.
 */
package com.evnedor.wxhn.newslist.home.views.defaultmodule

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class DefaultModuleComposable : INewsListComposableService<DefaultModuleComposableModel> {
    override fun getType(): String {
        // The type key is the model's fully qualified class name, so moving or renaming that class
        // changes the key.
        return DefaultModuleComposableModel::class.java.name
    }

    override val content: @Composable (DefaultModuleComposableModel) -> Unit = { item ->
        DefaultModuleComposable(item)
    }

    override val backgroundColor: Color = Color.White
}
