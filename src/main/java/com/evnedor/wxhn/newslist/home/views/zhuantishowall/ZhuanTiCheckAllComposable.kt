/*
 * Registers a news-list composable service for ZhuanTiShowAllComposableModel items through
 * AutoService's generated ServiceLoader entry. getType keys the service by the model's class name,
 * and content hands each item to the same-named top-level composable.
 */
package com.evnedor.wxhn.newslist.home.views.zhuantishowall

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class ZhuanTiCheckAllComposable : INewsListComposableService<ZhuanTiShowAllComposableModel> {
    /**
     * The call with an argument resolves to the top-level function, because this class's
     * constructor takes none.
     */
    override val content: @Composable (item: ZhuanTiShowAllComposableModel) -> Unit =
        { item -> ZhuanTiCheckAllComposable(item) }

    override val backgroundColor: Color = Color.White

    override fun getType(): String {
        // Class.java.name gives the fully qualified name, so the key includes the package.
        return ZhuanTiShowAllComposableModel::class.java.name
    }


}
