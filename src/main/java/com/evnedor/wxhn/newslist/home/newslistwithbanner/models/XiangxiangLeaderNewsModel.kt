package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener

/** A local leader's news, [leaderId] being the leader, page by page (leader/getleadernews). */
class XiangxiangLeaderNewsModel(listener: IBaseModelListener<*>, private val leaderId: String) : CloudPagedNewsListModel(listener, leaderId) {
    override fun request(page: String) = api.getLeaderNews(appId, leaderId, page)
}
