/*
 * Registers a news-list composable service for WitnessViewModel items through AutoService, using
 * the view model's fully qualified class name as its type string, and hands each item to the
 * WitnessComposable function on a transparent background.
 */
package com.evnedor.wxhn.newslist.home.views.witnessview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class WitnessComposable : INewsListComposableService<WitnessViewModel> {
    override fun getType(): String = WitnessViewModel::class.java.name
    override val content: @Composable (WitnessViewModel) -> Unit = { item ->
        WitnessComposable(item)
    }

    override val backgroundColor = Color.Transparent

}
