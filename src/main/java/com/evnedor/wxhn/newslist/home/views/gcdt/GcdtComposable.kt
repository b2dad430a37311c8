/*
 * Plugs GcdtViewModel items into the news list as a service found through AutoService, handing
 * back the shared GcdtItemContent renderer on a white background; binding needs no work.
 */
package com.evnedor.wxhn.newslist.home.views.gcdt

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@OptIn(ExperimentalFoundationApi::class)
@AutoService(INewsListComposableService::class)
class GcdtComposable: INewsListComposableService<GcdtViewModel> {

    /**
     * Kept in a field so content hands back the same lambda instance on every call.
     */
    val itemContent = GcdtItemContent.renderItem

    override val backgroundColor = Color.White

    /**
     * Keyed by fully qualified class name, so moving or renaming GcdtViewModel changes the key.
     */
    override fun getType(): String = GcdtViewModel::class.java.name
    override val content: @Composable (GcdtViewModel) -> Unit
        get() = this.itemContent

    override fun bindModel(model: GcdtViewModel) {
    }
}
