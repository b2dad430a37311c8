package com.evnedor.wxhn.newslist.home.views.zhuanti.duotuhenghua

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService

import com.google.auto.service.AutoService

/**
 * 专题多张图片 横滑
 */
@AutoService(INewsListComposableService::class)
class ZhuantiPicHorComposable :
    INewsListComposableService<ZhuantiMultiplePictureHorizontalScrollViewModel> {
    /**
     * Key is the model's qualified class name; moving that class changes it.
     */
    override fun getType() = ZhuantiMultiplePictureHorizontalScrollViewModel::class.java.name

    override fun bindModel(item: ZhuantiMultiplePictureHorizontalScrollViewModel) {
        // 无需处理
    }

    /**
     * Passing item resolves to a composable function of this name, not this class.
     */
    override val composable: @Composable (item: ZhuantiMultiplePictureHorizontalScrollViewModel) -> Unit =
        { item ->
            ZhuantiPicHorComposable(
                item
            )
        }

    override val fillMaxWidth: Boolean = false
    override val backgroundColor: Long = Color.l().value.toLong()

}
