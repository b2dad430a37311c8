package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil
import com.evnedor.wxhn.newslist.home.views.maineditorrecommend.clickmoreactivity.EditorSubViewModel

/**
 * The editor's picks (主编推荐), page by page (news/getlist); the column id is the list type's
 * value, as no dedicated endpoint is named.
 */
class EditorListModel(listener: IBaseModelListener<*>) :
    CloudPagedNewsListModel(listener, NewsListStringType.MAIN_EDITOR_RECOMMEND.value) {
    override fun request(page: String) = api.getNewsList(appId, "", classId ?: "", page, "", "")

    private var count = 0

    /** Each pick as a row of the picks page (EditorSubViewModel), numbered in list order from 1. */
    override fun onSuccess(t: NewsListBean, isFromCache: Boolean) {
        if (isFirstPage()) count = 0
        notifyResultToListener(t, NewsListConverterUtil.convertNewsList(t.data?.data, classId).map { item ->
            EditorSubViewModel().apply { this.item = item; sortIndex = ++count; router = item.router }
        }, isFromCache)
    }
}
