package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType

/**
 * The editor's picks (主编推荐), page by page (news/getlist); the column id is the list type's
 * value, as no dedicated endpoint is named.
 */
class EditorListModel(listener: IBaseModelListener<*>) :
    CloudPagedNewsListModel(listener, NewsListStringType.MAIN_EDITOR_RECOMMEND.value) {
    override fun request(page: String) = api.getNewsList(appId, "", classId ?: "", page, "", "")
}
