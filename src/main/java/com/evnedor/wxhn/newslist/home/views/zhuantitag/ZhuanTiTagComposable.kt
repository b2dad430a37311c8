package com.evnedor.wxhn.newslist.home.views.zhuantitag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

/**
 * AutoService lists this class as an INewsListComposableService provider for ServiceLoader, so it
 * needs its public no-argument constructor.
 */
@AutoService(INewsListComposableService::class)
class ZhuanTiTagComposable : INewsListComposableService<ZhuanTiTagComposableModel> {
    /**
     * Built once per instance, so getItemContent hands back the same lambda on every call.
     */
    private val itemContent: @Composable (item: ZhuanTiTagComposableModel) -> Unit =
        { item -> ZhuanTiTagComposable(item) }

    override val backgroundColor: Color = Color.l()

    override fun getType(): String {
        // The key is the model's fully qualified class name, so renaming or moving the model class
        // changes it.
        return ZhuanTiTagComposableModel::class.java.name
    }

    override fun getItemContent(): @Composable (item: ZhuanTiTagComposableModel) -> Unit {
        return itemContent
    }

    override fun bindItem(model: ZhuanTiTagComposableModel) {
    }

    override fun isFullSpan(): Boolean {
        return false
    }

}
