package com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangdatu

import android.content.Context
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService

import com.google.auto.service.AutoService

/**
 * Found through ServiceLoader, so the class must keep a public no-argument constructor.
 */
@AutoService(INewsListComposableService::class) // 将INewsListComposableService 与 ZhuantiArticalBigPicComposable关联起来
class ZhuantiArticalBigPicComposable : INewsListComposableService {
    // 用来告诉当前支持什么类型的列表项, ZhuantiArticalBigPicViewModel 对应 ZhuantiArticalBigPicComposable
    override fun getType() = ZhuantiArticalBigPicViewModel::class.java.name

    val bigPicItemFunction = @Composable { item: ZhuantiArticalBigPicViewModel -> //文章大图卡片
        zhuantiArticalBigPic(item)
    }

    val bigPicBackgroundColor = Color.Unspecified.value.toLong()

    override fun newsListItemFunction(): @Composable (BaseComposableModel) -> Unit {
        // Unchecked cast allowed by erasure; any model other than ZhuantiArticalBigPicViewModel
        // fails with ClassCastException only when the lambda runs.
        return bigPicItemFunction as @Composable (BaseComposableModel) -> Unit
    }

    @Composable
    override fun newsListItem(model: BaseComposableModel) {
        super.newsListItem(model)
    }

    override fun useHostInstance() = false

    // 支持局部定义返回背景色
    override fun backgroundColor() = bigPicBackgroundColor

    override fun bindView(newsListItemViewModel: Any?) {
        // Only a type check: throws for null or any other model type.
        newsListItemViewModel as ZhuantiArticalBigPicViewModel
    }

    override fun createView(model: BaseComposableModel, context: Context): View {
        return super.createView(model, context)
    }
}
