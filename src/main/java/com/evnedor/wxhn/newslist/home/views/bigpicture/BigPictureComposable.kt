/*
 * Registers a news-list composable service through AutoService that renders BigPictureViewModel
 * items with the BigPictureComposable function.
 */
package com.evnedor.wxhn.newslist.home.views.bigpicture

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class BigPictureComposable : INewsListComposableService<BigPictureViewModel> {
    /**
     * The type key is the view model's fully qualified class name.
     */
    override fun getType() = BigPictureViewModel::class.java.name
    override val content: @Composable ((model: BigPictureViewModel) -> Unit) = {
        BigPictureComposable(viewModel = it)
    }

    /**
     * A getter that always returns Transparent.
     */
    override val backgroundColor: Color
        get() = Color.Transparent
}
