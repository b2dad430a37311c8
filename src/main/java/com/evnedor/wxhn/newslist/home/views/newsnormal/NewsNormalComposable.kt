package com.evnedor.wxhn.newslist.home.views.newsnormal

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

/**
 * 普通新闻条目的渲染服务
 */
@AutoService(INewsListComposableService::class)
class NewsNormalComposable : INewsListComposableService<NewsNormalViewModel> {

    /**
     * The view model's fully qualified class name is the key that pairs this renderer with
     * NewsNormalViewModel items.
     */
    override fun getType(): String {
        return NewsNormalViewModel::class.java.name
    }

    override fun preload(model: NewsNormalViewModel) {
        // 无需预处理
    }

    override val contentRenderer: @Composable (NewsNormalViewModel) -> Unit =
        { modelItem: NewsNormalViewModel ->
            NewsNormalComposable(modelItem)
        }

    override fun isCustomView(): Boolean {
        return false
    }

    override fun backgroundColor(): Long {
        // This is the packed Compose value for white, with its bits reinterpreted as a Long.
        return Color.White.value.toLong()
    }
}
