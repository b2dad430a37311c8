/*
 * Registers a news-list composable service for ZhuanTiTagComposableModel items through
 * AutoService, keyed by that model's class name. Each item is forwarded to the same-named
 * top-level composable on a white background.
 */
package com.evnedor.wxhn.newslist.home.views.zhuantitag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class ZhuanTiTagComposable : INewsListComposableService<ZhuanTiTagComposableModel> {
    /**
     * The one-argument call here binds to the top-level ZhuanTiTagComposable function, not this
     * class's no-argument constructor.
     */
    override val content: @Composable (item: ZhuanTiTagComposableModel) -> Unit =
        { item -> ZhuanTiTagComposable(item) }

    override val backgroundColor: Color = Color.White

    override fun getType(): String {
        return ZhuanTiTagComposableModel::class.java.name
    }


}
