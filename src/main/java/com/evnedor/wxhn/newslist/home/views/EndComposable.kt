/*
 * Registers the EndComposable function with AutoService as the renderer for EndViewModel list
 * items. getType returns EndViewModel's fully qualified class name, which identifies the item type
 * this service handles. content passes each item to EndComposable, and the background is
 * transparent.
 */
package com.evnedor.wxhn.newslist.home.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel
import com.google.auto.service.AutoService

@AutoService(value = [INewsListComposableService::class])
class EndComposable: INewsListComposableService<EndViewModel> {
    override val content: @Composable (EndViewModel) -> Unit = { item -> EndComposable(item) }

    override val backgroundColor: Color = Color.Transparent

    override fun getType(): String {
        return EndViewModel::class.java.name
    }
}
