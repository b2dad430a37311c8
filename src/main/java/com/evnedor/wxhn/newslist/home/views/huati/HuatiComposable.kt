/*
 * Registers, through AutoService, a news-list renderer for HuatiViewModel that hosts a classic
 * HuatiView inside Compose. The view receives its data only inside the factory that builds it, and
 * bindModel does nothing.
 */
package com.evnedor.wxhn.newslist.home.views.huati

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.graphics.Color

import cn.com.elrotor.composebase.composables.VocAndroidView
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService

import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class HuatiComposable : INewsListComposableService<HuatiViewModel> {
    /**
     * Built once per instance, so content is always the same lambda.
     */
    override val content: @Composable (HuatiViewModel) -> Unit = { item -> HuatiComposable(item) }

    override val backgroundColor = Color.Transparent

    override fun isFullSpan(): Boolean {
        return false
    }

    override fun getType() = HuatiViewModel::class.java.name

    override fun bindModel(model: HuatiViewModel) {

    }
}

@Composable
fun HuatiComposable(item: HuatiViewModel) {
    // key(item) discards and rebuilds the hosted view when a different model arrives; otherwise
    // the view built for the previous item, with its old data, could be kept.
    key(item) {
        VocAndroidView(factory = { ctx ->
            HuatiView(ctx,false).apply {
                setData(item)
            }
        })
    }
}
