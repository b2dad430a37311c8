/*
 * Registers, through AutoService's generated service entry, a news-list composable service for
 * Hot24NewsNormalViewModel, identified by that model's class name, which draws each model with
 * Hot24NewsNormalItem and leaves view creation to the interface default.
 */
package com.evnedor.wxhn.newslist.home.views.hot24newsviews

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class Hot24NewsNormalComposable: INewsListComposableService<Hot24NewsNormalViewModel> {
    /**
     * The type string is the fully qualified class name, ending in
     * hot24newsviews.Hot24NewsNormalViewModel.
     */
    override fun getType(): String = Hot24NewsNormalViewModel::class.java.name

    override fun createView(model: BaseComposableModel, context: Context): View {
        return super.createView(model, context)
    }
    override fun isFullSpan(): Boolean {
        return false
    }

    override val content : @Composable (Hot24NewsNormalViewModel) -> Unit = {
        Hot24NewsNormalItem(it)
    }

    /**
     * Unspecified sets no background color of its own.
     */
    override val backgroundColor = Color.Unspecified

    /**
     * 这里的参数要改成你这个组件绑定的ViewModel，比如示例这里还是Hot24NewsNormalViewModel
     */
    override fun bindModel(model: Hot24NewsNormalViewModel) {

    }
}
