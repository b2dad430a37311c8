/*
 * Registers a news-list composable service through AutoService, so BenReBangViewModel items are
 * drawn by the BenReBangComposable function on a transparent background.
 */
package com.evnedor.wxhn.newslist.home.views.benshipin

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class BenReBangComposable : INewsListComposableService<BenReBangViewModel> {
    /**
     * The type key is the view model's fully qualified class name.
     */
    override fun getType() = BenReBangViewModel::class.java.name
    override val content: @Composable (BenReBangViewModel) -> Unit = { BenReBangComposable(item = it) }

    override val backgroundColor = Color.Transparent

}
