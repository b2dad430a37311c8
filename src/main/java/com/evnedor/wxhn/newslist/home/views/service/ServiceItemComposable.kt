/*
 * Registers through AutoService a news-list renderer that draws each ServiceComposableModel with
 * ServiceComposable on a transparent background.
 */
package com.evnedor.wxhn.newslist.home.views.service

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService

import com.google.auto.service.AutoService

@ExperimentalFoundationApi
@AutoService(INewsListComposableService::class)
class ServiceItemComposable : INewsListComposableService<ServiceComposableModel> {
    /**
     * Returns the model's fully qualified class name, which ties this renderer to
     * ServiceComposableModel.
     */
    override fun getType(): String = ServiceComposableModel::class.java.name

    override val content: @Composable (ServiceComposableModel) -> Unit = { item ->
        ServiceComposable(item)
    }

    override val backgroundColor: Color = Color.Transparent

}
