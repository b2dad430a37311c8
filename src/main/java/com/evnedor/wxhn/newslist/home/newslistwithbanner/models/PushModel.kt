package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener

/** The pushed headlines (要闻推送), page by page (push/getlist); [classId] goes into the routers. */
class PushModel(listener: IBaseModelListener<*>, classId: String) : CloudPagedNewsListModel(listener, classId) {
    override fun request(page: String) = api.getPushList(appId, page)
}
