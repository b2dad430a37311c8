/*
 * Registers a news-list composable service through AutoService that draws VoteComposableModel
 * items on a white background.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@ExperimentalFoundationApi
@AutoService(INewsListComposableService::class)
class VoteComposable : INewsListComposableService<VoteComposableModel> {
    /**
     * The class constructor takes no arguments, so this call resolves to a composable function
     * named VoteComposable.
     */
    override val content: @Composable (VoteComposableModel) -> Unit = { item ->
        VoteComposable(item)
    }

    override val backgroundColor: Color = Color.White

    /**
     * The model shares this package, so this returns
     * "com.evnedor.wxhn.newslist.home.views.vote.VoteComposableModel".
     */
    override fun getType(): String = VoteComposableModel::class.java.name
}
