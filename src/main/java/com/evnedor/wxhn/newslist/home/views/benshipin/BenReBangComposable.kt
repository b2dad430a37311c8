package com.evnedor.wxhn.newslist.home.views.benshipin

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class BenReBangComposable : INewsListComposableService<BenReBangViewModel> {
    /**
     * Keyed by the view model's fully qualified class name, so renaming or moving
     * BenReBangViewModel changes the key.
     */
    override fun getType() = BenReBangViewModel::class.java.name
    override fun getContent(): @Composable ((model: BenReBangViewModel) -> Unit) {
        return {
            BenReBangComposable(item = it)
        }
    }

    override fun onViewModelBound(model: BenReBangViewModel) {
    }

    override fun isFullSpan(): Boolean = false

    override fun getBackgroundColor(): Color = Color.Transparent

}
