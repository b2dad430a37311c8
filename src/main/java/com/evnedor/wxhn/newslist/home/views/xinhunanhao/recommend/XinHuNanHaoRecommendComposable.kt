/*
 * Registered through AutoService as the renderer for XinHuNanHaoRecommendViewModel. It draws that
 * card with JingXuanVerticalComposable.
 */
package com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

/** Draws the 新湖南号推荐 card (XinHuNanHaoRecommendViewModel). */
@AutoService(INewsListComposableService::class)
class XinHuNanHaoRecommendComposable : INewsListComposableService<XinHuNanHaoRecommendViewModel> {
    /**
     * The type is the model's full class name.
     */
    override fun getType(): String = XinHuNanHaoRecommendViewModel::class.java.name

    override val content: @Composable (XinHuNanHaoRecommendViewModel) -> Unit = { item -> JingXuanVerticalComposable(item) }
}
