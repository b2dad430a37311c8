package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener

/**
 * The news related to a leader (or a special topic tag), [leaderId] being the leader, page by page
 * (leader/getleadernews). [cover] is the list's header picture, kept for the screen that shows it.
 */
class LeaderRelatedNewsAndZhuantiTagNewsListModel(
    listener: IBaseModelListener<*>,
    private val leaderId: String,
    val cover: String,
) : CloudPagedNewsListModel(listener, leaderId) {
    override fun request(page: String) = api.getLeaderNews(appId, leaderId, page)
}
