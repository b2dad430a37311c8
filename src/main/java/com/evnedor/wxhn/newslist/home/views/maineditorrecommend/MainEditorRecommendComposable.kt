package com.evnedor.wxhn.newslist.home.views.maineditorrecommend

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel
import com.google.auto.service.AutoService

/**
 * Requiring this opt-in on the class passes the requirement on to every caller that uses the
 * class.
 */
@ExperimentalFoundationApi
@AutoService(INewsListComposableService::class)
class MainEditorRecommendComposable : INewsListComposableService {
    /**
     * The key is the fully qualified name of EditorViewModel, so renaming or moving that class
     * changes it.
     */
    override val type: String
        get() = EditorViewModel::class.java.name

    override val composableContent: @Composable (EditorViewModel) -> Unit =
        { item -> mainEditorRecommendComposable(item) }

    /**
     * Any other model type throws ClassCastException here.
     */
    override fun bindModel(model: Any) {
        onModelUpdated(model as EditorViewModel)
    }

    open fun onModelUpdated(model: EditorViewModel) {

    }

    override val isFullSpan: Boolean
        get() = false

    override val backgroundColor: Long = Color.Yellow.value.toLong()
}
