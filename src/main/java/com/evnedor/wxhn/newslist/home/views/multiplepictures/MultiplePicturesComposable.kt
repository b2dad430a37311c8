package com.evnedor.wxhn.newslist.home.views.multiplepictures

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class MultiplePicturesComposable : INewsListComposableService {
    override val type: String
        get() = MultiplePicturesViewModel::class.java.name

    override val composableContent: @Composable (MultiplePicturesViewModel) -> Unit =
        { item -> MultiplePicturesComposable(item) }

    /**
     * Any other model type throws ClassCastException.
     */
    override fun bindModel(model: Any) {
        onModelUpdated(model as MultiplePicturesViewModel)
    }

    open fun onModelUpdated(model: MultiplePicturesViewModel) {

    }

    override val isFullSpan: Boolean
        get() = false

    /**
     * Color.value is the packed ULong colour, and toLong keeps the same 64 bits, so the result may
     * be negative.
     */
    override val backgroundColor: Long = Color.Yellow.value.toLong()
}
