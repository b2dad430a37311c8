package com.evnedor.wxhn.newslist.home.views.functionmenu

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

/**
 * AutoService registers this class as an INewsListComposableService provider.
 */
@AutoService(INewsListComposableService::class)
class FunctionMenuComposable : INewsListComposableService{

    /**
     * The key follows FunctionMenuViewModel's fully qualified name and changes if that class
     * moves.
     */
    override fun getType(): String = FunctionMenuViewModel::class.java.name

    override fun getItemContent(): @Composable (item: FunctionMenuViewModel) -> Unit = { item -> FunctionMenuItem(item) }

    override fun handleItem(item: FunctionMenuViewModel) {
    }

    override fun getContainerColor(): Color   {
        return Color.l
    }

    override fun isCardItem(): Boolean {
        return false
    }
}
