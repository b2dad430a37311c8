/*
 * Registers through AutoService a news-list renderer for EditorSubViewModel items: getType names
 * that model class, content passes each item to renderEditorSub, and bindModel only forwards to
 * onModelUpdated, whose body is empty.
 */
package com.evnedor.wxhn.newslist.home.views.maineditorrecommend.clickmoreactivity

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class EditorSubComposable : INewsListComposableService<EditorSubViewModel> {
    override fun getType(): String = EditorSubViewModel::class.java.name

    override val content: @Composable (EditorSubViewModel) -> Unit =
        { item -> renderEditorSub(item) }

    override fun bindModel(model: EditorSubViewModel) {
        onModelUpdated(model)
    }

    fun onModelUpdated(model: EditorSubViewModel) {

    }

    override fun isFullSpan(): Boolean = false

    override val backgroundColor: Color = Color.Yellow
}
