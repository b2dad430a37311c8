/*
 * Registers a news-list renderer for TitleLabelViewModel items through AutoService, so
 * ServiceLoader can find it under INewsListComposableService; each item is drawn by titleLabel on
 * a transparent background.
 */
package com.evnedor.wxhn.newslist.home.views.titlelableview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService

import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class TitleLabelComposable : INewsListComposableService<TitleLabelViewModel> {

    override fun getType(): String = TitleLabelViewModel::class.java.name

    override val content: @Composable (model: TitleLabelViewModel) -> Unit = { item ->
        titleLabel(item)
    }

    override val backgroundColor: Color = Color.Transparent
}
