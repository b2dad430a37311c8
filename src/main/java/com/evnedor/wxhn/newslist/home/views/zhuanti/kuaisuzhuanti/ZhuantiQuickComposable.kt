package com.evnedor.wxhn.newslist.home.views.zhuanti.kuaisuzhuanti

import android.content.Context
import android.view.View

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService

import com.google.auto.service.AutoService

@ExperimentalFoundationApi
@AutoService(INewsListComposableService::class) // 将INewsListComposableService 与 ZhuantiQuickComposable关联起来
class ZhuantiQuickComposable : INewsListComposableService {
    // 用来告诉当前支持什么类型的列表项, ZhuantiQuickViewModel 对应 ZhuantiQuickComposable
    override fun getType() = ZhuantiQuickViewModel::class.java.name

    val quickItemFunction = @Composable { item: ZhuantiQuickViewModel ->
        ZhuantiQuickComposable(item)
    }

    /**
     * Raw ULong bits of Color.Unspecified reinterpreted as Long, not a visible color.
     */
    val quickBackgroundColor = Color.Unspecified.value.toLong()

    override fun newsListItemFunction(): @Composable (BaseComposableModel) -> Unit {
        // Unchecked cast allowed by erasure; passing any model other than ZhuantiQuickViewModel
        // fails with ClassCastException only when the lambda runs.
        return quickItemFunction as @Composable (BaseComposableModel) -> Unit
    }

    @Composable
    override fun newsListItem(model: BaseComposableModel) {
        super.newsListItem(model)
    }

    override fun useHostInstance() = false

    // 支持局部定义返回背景色
    override fun backgroundColor() = quickBackgroundColor

    override fun bindView(newsListItemViewModel: Any?) {
        // Only a type check: throws for null or any model other than ZhuantiQuickViewModel.
        newsListItemViewModel as ZhuantiQuickViewModel
    }

    override fun createView(model: BaseComposableModel, context: Context): View {
        return super.createView(model, context)
    }
}
