package com.evnedor.wxhn.newslist.home.views.jingxuan

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService

import com.google.auto.service.AutoService

/**
 * Opt-in marker: code that uses this class must also opt in to the experimental foundation API.
 */
@ExperimentalFoundationApi
@AutoService(INewsListComposableService::class)
class JingXuanComposable : INewsListComposableService<JingXuanViewModel> {
    /**
     * Created once per instance, so the same lambda is returned on every call.
     */
    private val content: @Composable (JingXuanViewModel) -> Unit = { item -> JingXuanComposable(item) }

    private val backgroundColor = Color.Transparent

    override fun getBackgroundColor(): Color {
        return backgroundColor
    }

    override fun isFullSpan(): Boolean {
        return false
    }

    override fun getType() = JingXuanViewModel::class.java.name

    override fun onBind(model: JingXuanViewModel) {

    }

    override fun getContentFunction() = content
}
