package com.evnedor.wxhn.newslist.home.views.huati

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import cn.com.elrotor.composebase.composables.VocAndroidView
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService

import com.google.auto.service.AutoService

/**
 * AutoService generates the service registration, so a ServiceLoader lookup of
 * INewsListComposableService finds this class.
 */
@AutoService(INewsListComposableService::class)
class HuatiComposable : INewsListComposableService<HuatiViewModel> {
    /**
     * Built once per instance, so getContentFunction always returns the same lambda.
     */
    private val content: @Composable (HuatiViewModel) -> Unit = { item -> HuatiComposable(item) }

    private val backgroundColor = Color.Transparent

    override fun getBackgroundColor(): Color {
        return backgroundColor
    }

    override fun isFullSpan(): Boolean {
        return false
    }

    override fun getType() = HuatiViewModel::class.java.name

    override fun onBind(model: HuatiViewModel) {

    }

    override fun getContentFunction() = content
}

@Composable
fun HuatiComposable(item: HuatiViewModel) {
    VocAndroidView(factory = { ctx ->
        HuatiView(ctx,false).apply {
            setData(item)
        }
    })
}
