/*
 * Registers, through AutoService service-loader metadata, a news-list renderer that draws each
 * TujiViewModel with TujiComposable and reports that view model's class name as its type.
 */
package com.evnedor.wxhn.newslist.home.views.tuji

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(value = [INewsListComposableService::class])
class TujiComposable : INewsListComposableService<TujiViewModel> {
    override val content: @Composable (TujiViewModel) -> Unit = { item ->
        TujiComposable(item)
    }

    override fun getType(): String {
        // Fully qualified class name of TujiViewModel, so renaming or moving that class changes
        // this string.
        return TujiViewModel::class.java.name
    }

    override val backgroundColor: Color = Color.Unspecified

    override fun bindModel(model: TujiViewModel) {
    }
}
