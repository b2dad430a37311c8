package com.evnedor.wxhn.newslist.home.views.duanshipin

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

/**
 * AutoService lists this class as an INewsListComposableService provider for ServiceLoader
 * discovery.
 */
@AutoService(INewsListComposableService::class)
class DuanShiPinComposable : INewsListComposableService{

    /**
     * The key is the view model's fully qualified class name, so renaming or moving it changes the
     * key.
     */
    override fun getType(): String = DuanShiPinViewModel::class.java.name

    override fun getItemContent(): @Composable (item: DuanShiPinViewModel) -> Unit = { item -> DuanShiPinItem(item) }

    override fun handleItem(item: DuanShiPinViewModel) {
    }

    override fun getContainerColor(): Color   {
        return Color.l
    }

    override fun isCardItem(): Boolean {
        return false
    }
}
