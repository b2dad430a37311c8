/*
 * Registers the city row as a news-list composable service through AutoService. It supplies the
 * shared CityItemSingleton lambda as content and a white background, and getType returns the
 * CityViewModel class name.
 */
package com.evnedor.wxhn.newslist.home.views.city

import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

/**
 * @Despciption ComposableService的实现类
 */
@AutoService(INewsListComposableService::class)
class CityComposable : INewsListComposableService<CityViewModel> {
    override val content = CityItemSingleton.instance

    override fun bindModel(model: CityViewModel) {
    }

    override val backgroundColor = Color.White

    override fun getType(): String {
        return CityViewModel::class.java.name
    }

}
