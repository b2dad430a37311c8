package cn.com.elrotor.mobile.common.router.newslist

import cn.com.elrotor.mobile.base.customview.BaseViewModel

/** A RecyclerView adapter of a list page: the page hands it the models to show. */
interface NewsListAdapter {
    fun setItems(items: List<@JvmSuppressWildcards BaseViewModel>?)
}
