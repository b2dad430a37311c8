package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener

/** An aggregated channel: the news of the channels listed in [classIds], page by page (news/getlist). */
class JuheModel(listener: IBaseModelListener<*>, private val classIds: String) : CloudPagedNewsListModel(listener, classIds) {
    override fun request(page: String) = api.getNewsList(appId, classIds, "", page, "", "")
}
