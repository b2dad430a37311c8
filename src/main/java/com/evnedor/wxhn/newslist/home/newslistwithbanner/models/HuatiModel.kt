package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener

/** The topics (话题) of a channel, page by page (topic/getList). */
class HuatiModel(listener: IBaseModelListener<*>, classId: String) : CloudPagedNewsListModel(listener, classId) {
    override fun request(page: String) = api.getTopicList(appId, classId ?: "", "", page)
}
