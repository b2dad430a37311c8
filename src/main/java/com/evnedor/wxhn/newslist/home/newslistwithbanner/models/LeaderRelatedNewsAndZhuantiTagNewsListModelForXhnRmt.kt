package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener

/** The news related to a leader, [leaderId] being the leader, page by page (leader/getleadernews). */
class LeaderRelatedNewsAndZhuantiTagNewsListModelForXhnRmt(listener: IBaseModelListener<*>, private val leaderId: String) :
    CloudPagedNewsListModel(listener, leaderId) {
    override fun request(page: String) = api.getLeaderNews(appId, leaderId, page)
}
