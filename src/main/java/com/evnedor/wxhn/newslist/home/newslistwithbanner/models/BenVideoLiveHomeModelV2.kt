package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener

/** The video and live channel's list, [classId] being the channel, page by page (bsp/getbsplist). */
class BenVideoLiveHomeModelV2(listener: IBaseModelListener<*>, classId: String) : CloudPagedNewsListModel(listener, classId) {
    override fun request(page: String) = api.getBspListNoArtType(appId, "", classId ?: "", page, "", "")
}
