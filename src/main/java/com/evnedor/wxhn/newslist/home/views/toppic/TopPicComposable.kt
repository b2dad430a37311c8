/*
 * Registers, via AutoService, the renderer for TopPicViewModel items: getType returns
 * TopPicViewModel's fully qualified class name, and content passes each item to topPic on a
 * transparent background.
 */
package com.evnedor.wxhn.newslist.home.views.toppic

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService

import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class TopPicComposable : INewsListComposableService<TopPicViewModel> {

    override fun getType(): String = TopPicViewModel::class.java.name

    override val content: @Composable (model: TopPicViewModel) -> Unit = { item ->
        topPic(item)
    }

    override val backgroundColor: Color = Color.Transparent
}
