package com.evnedor.wxhn.newslist.recommendedVideos

import androidx.lifecycle.SavedStateHandle
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel

/**
 * The recommended-video feed's state: the pages of RecommendedVideoModel for the page's newsId,
 * classId and from. The page shows the first answer's videos, so a next page's videos join them.
 */
class RecommendedVideoViewModel(private val handle: SavedStateHandle) : MvvmBaseViewModel<BaseViewModel>() {
    @Suppress("UNCHECKED_CAST")
    override fun createModel() = RecommendedVideoModel(this as IBaseModelListener<List<RecommendedVideoData>>,
        handle.get<String>("classId") ?: "", handle.get<String>("newsId") ?: "", handle.get<String>("from") ?: "")

    override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<BaseViewModel>?, vararg pagingResult: PagingResult) {
        val first = dataList.value?.firstOrNull() as RecommendedVideoData?
        if (first == null || pagingResult.firstOrNull()?.isFirstPage != false) return super.onLoadFinish(model, data, *pagingResult)
        data?.forEach { first.items = first.items + (it as RecommendedVideoData).items }
        dataList.value = dataList.value
    }
}
