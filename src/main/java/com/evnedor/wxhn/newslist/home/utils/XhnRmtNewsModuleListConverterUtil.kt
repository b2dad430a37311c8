package com.evnedor.wxhn.newslist.home.utils

import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtNewsItem
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtPageNewsListBean

/**
 * Turns one page of an RMT list response into card view models, one per item, in server order.
 * Items no card can show are left out.
 */
object XhnRmtNewsModuleListConverterUtil {

    fun convert(
        bean: XhnRmtPageNewsListBean?,
        classId: String,
        isFromNewsTab: Boolean = false
    ): MutableList<BaseViewModel> {
        val result = mutableListOf<BaseViewModel>()
        bean?.data?.list?.forEach { item ->
            toViewModel(item, classId, isFromNewsTab)?.let { result.add(it) }
        }
        return result
    }

    /** A news detail's push list as one editor card of its items; null when none make a card. */
    fun toEditorViewModel(items: List<XhnRmtNewsItem>?): EditorViewModel? {
        val models = items.orEmpty().mapNotNull { toViewModel(it, "") }
        return if (models.isEmpty()) null else EditorViewModel().apply { pictureModels.addAll(models) }
    }

    /** One item as its card; every card gets the item's router and its JSON for history/detail. */
    fun toViewModel(item: XhnRmtNewsItem, classId: String, isFromNewsTab: Boolean = false): BaseViewModel? {
        item.jsonString = MoshiUtils.toJson(item)
        val model = XhnRmtNewsListConverterUtil.createViewModel(
            item, classId, isFromNewsTab = isFromNewsTab
        ) ?: return null
        if (model.router == null) model.router = XhnRmtNewsListConverterUtil.buildRouter(item)
        if (model.newsListString.isNullOrEmpty()) model.newsListString = item.jsonString
        if (model.pushtime == 0L) model.pushtime = item.pushTime ?: 0L
        return model
    }
}
