package com.evnedor.wxhn.newslist.home.views.maineditorrecommend.clickmoreactivity

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

/**
 * AutoService lists this class in the META-INF services file for INewsListComposableService, so
 * ServiceLoader can find it.
 */
@AutoService(INewsListComposableService::class)
class EditorSubComposable : INewsListComposableService {
    override val type: String
        get() = EditorSubViewModel::class.java.name

    override val composableContent: @Composable (EditorSubViewModel) -> Unit =
        { item -> renderEditorSub(item) }

    /**
     * Throws ClassCastException unless the model is an EditorSubViewModel.
     */
    override fun bindModel(model: Any) {
        onModelUpdated(model as EditorSubViewModel)
    }

    open fun onModelUpdated(model: EditorSubViewModel) {

    }

    override val isFullSpan: Boolean
        get() = false

    override val backgroundColor: Long = Color.Yellow.value.toLong()
}
