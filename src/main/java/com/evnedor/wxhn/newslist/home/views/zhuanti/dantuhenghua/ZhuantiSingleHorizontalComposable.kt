package com.evnedor.wxhn.newslist.home.views.zhuanti.dantuhenghua

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService

import com.google.auto.service.AutoService

/**
 * 专题单个 图片 横滑
 */
@AutoService(INewsListComposableService::class)
class ZhuantiSingleHorizontalComposable :
    INewsListComposableService<ZhuantiSinglePictureHorizontalScrollViewModel> {
    /**
     * Key is the model's fully qualified class name; renaming or moving the model changes it.
     */
    override fun getType() = ZhuantiSinglePictureHorizontalScrollViewModel::class.java.name

    override fun bindModel(item: ZhuantiSinglePictureHorizontalScrollViewModel) {
        // 无需处理
    }

    override val composable: @Composable (item: ZhuantiSinglePictureHorizontalScrollViewModel) -> Unit =
        { item ->
            ZhuantiSingleHorizontalComposable(
                item
            )
        }

    override val fillMaxWidth: Boolean = false
    /**
     * toLong keeps the packed ULong bits, so the result may be negative.
     */
    override val backgroundColor: Long = Color.l().value.toLong()

}
