/*
 * Registers, via AutoService, a news-list composable service for AdViewModel items, whose content
 * lambda draws each item with the AdComposable function.
 */
package com.evnedor.wxhn.newslist.home.views.ad

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class AdComposable : INewsListComposableService<AdViewModel> {
    /**
     * Returns AdViewModel's fully qualified class name.
     */
    override fun getType(): String = AdViewModel::class.java.name

    override val backgroundColor: Color = Color.Unspecified

    override val content: @Composable (AdViewModel) -> Unit = {
        AdComposable(item = it)
    }
}
