/*
 * Registers, through AutoService's ServiceLoader entry, a news-list composable service that draws
 * XhnHaoTitleComposableModel items with XhnHaoTitleComposable on a white background.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.xhnhaotitleview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService

import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class GcdtComposable : INewsListComposableService<XhnHaoTitleComposableModel> {
    /**
     * The type key is the model's fully qualified class name, so moving or renaming that class
     * changes it.
     */
    override fun getType(): String {
        return XhnHaoTitleComposableModel::class.java.name
    }

    override val content: @Composable (item: XhnHaoTitleComposableModel) -> Unit = { item -> XhnHaoTitleComposable(item) }

    override val backgroundColor = Color.White
}
