package com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangkapian

import android.content.Context
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService

import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class) // 将INewsListComposableService 与 ZhuantiArticalCardComposable关联起来
class ZhuantiArticalCardComposable : INewsListComposableService {
    // 用来告诉当前支持什么类型的列表项, ZhuantiArticalCardViewModel 对应 ZhuantiArticalCardComposable
    override fun getType() = ZhuantiArticalCardViewModel::class.java.name

    val cardItemFunction = @Composable { item: ZhuantiArticalCardViewModel -> //文章卡片
        ZhuantiArticalCard(item)
    }

    /**
     * Raw ULong bits of Color.Unspecified reinterpreted as Long, not a visible color.
     */
    val cardBackgroundColor = Color.Unspecified.value.toLong()

    override fun newsListItemFunction(): @Composable (BaseComposableModel) -> Unit {
        // Unchecked cast allowed by erasure; any model other than ZhuantiArticalCardViewModel
        // fails with ClassCastException only when the lambda runs.
        return cardItemFunction as @Composable (BaseComposableModel) -> Unit
    }

    @Composable
    override fun newsListItem(model: BaseComposableModel) {
        super.newsListItem(model)
    }

    override fun useHostInstance() = false

    // 支持局部定义返回背景色
    override fun backgroundColor() = cardBackgroundColor

    override fun bindView(newsListItemViewModel: Any?) {
        // Only a type check: throws for null or any other model type.
        newsListItemViewModel as ZhuantiArticalCardViewModel
    }

    override fun createView(model: BaseComposableModel, context: Context): View {
        return super.createView(model, context)
    }
}
