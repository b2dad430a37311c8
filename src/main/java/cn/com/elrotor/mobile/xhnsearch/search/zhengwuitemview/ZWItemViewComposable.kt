/*
 * Registered through AutoService as a news-list composable service and matched by the type name
 * that getType returns. content wraps a new ZWItemView in a VocAndroidView and hands it the item
 * through setData.
 */
package cn.com.elrotor.mobile.xhnsearch.search.zhengwuitemview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import cn.com.elrotor.composebase.composables.VocAndroidView
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

/**
 * Draws a 问政 search result in the news lists: its View, ZWItemView.
 */
@AutoService(INewsListComposableService::class)
class ZWItemViewComposable : INewsListComposableService<ZWItemViewModel> {
    override fun getType(): String = ZWItemViewModel::class.java.name

    /**
     * key(item) ties this part of the composition to the item, so a different item builds a new
     * ZWItemView instead of reusing the one made for the previous item.
     */
    override val content: @Composable (ZWItemViewModel) -> Unit = { item ->
        key(item) { VocAndroidView({ ctx -> ZWItemView(ctx, true).apply { setData(item) } }) }
    }
}
