/*
 * Reads the read history from shared preferences rather than the network. load parses the stored
 * JSON array, takes one page of it, decodes each entry's newsListString into a news item, and
 * calls onSuccess itself. onSuccess marks each card it gets as history.
 */
package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.beans.NewsListBean
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil
import com.google.gson.JsonArray

/**
 * Read history (阅读历史): the news items stored by SharedPreferencesTools.addReadHistory, newest
 * first, PAGE_SIZE a page, shown as news cards marked as history.
 */
class ReadHistoryForXhnRmt(listener: IBaseModelListener<*>) :
    MvvmBaseModel<List<NewsListBean.NewsItem>, List<BaseViewModel>>(isPaging = true, iBaseModelListener = listener) {

    override fun onSuccess(t: List<NewsListBean.NewsItem>, isFromCache: Boolean) {
        val cards = t.mapNotNull { item ->
            NewsListConverterUtil.createViewModel(item, item.classID ?: "")?.also { it.isHistory = true }
        }
        notifyResultToListener(t, cards, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    override suspend fun load() {
        val stored = SharedPreferencesTools.getReadHistoryList()
        // A missing or empty preference, or one that Gson parses to null, gives an empty array and
        // so an empty page.
        val entries = if (stored.isNullOrEmpty()) JsonArray() else GsonUtils.fromJson(stored, JsonArray::class.java) ?: JsonArray()
        // For example, page 2 drops the first 20 entries and takes up to 20. Entries without a
        // newsListString are skipped, so a page can hold fewer than 20 items.
        val items = entries.drop((pageNumber - 1) * PAGE_SIZE).take(PAGE_SIZE).mapNotNull {
            val json = it.asJsonObject.get("newsListString")?.asString
            if (json.isNullOrEmpty()) null else GsonUtils.fromJson(json, NewsListBean.NewsItem::class.java)
        }
        onSuccess(items, false)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
