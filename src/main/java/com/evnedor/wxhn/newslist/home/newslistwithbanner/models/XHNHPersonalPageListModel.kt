package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener

/**
 * The news of one media account (新湖南号), [accountId] being the account, page by page
 * (media/news/getlist). [sortType] is the order the page asked for; the endpoint has one order.
 */
class XHNHPersonalPageListModel(
    listener: IBaseModelListener<*>,
    private val accountId: String?,
    val sortType: String,
) : CloudPagedNewsListModel(listener, "") {
    override fun request(page: String) = api.getMediaNewsList(appId, page, accountId ?: "")
}
