package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import com.evnedor.wxhn.newslist.home.api.XhnCloudNewsListApiInterface

/**
 * A channel's news, [classId] being the channel and [tag] its tag, page by page (news/getlist).
 * [enableRefresh] says whether the list may be pulled to refresh.
 */
class NewsListWithBannerModelForXhnRmt(
    listener: IBaseModelListener<*>,
    classId: String?,
    val tag: String?,
    val enableRefresh: Boolean,
) : CloudPagedNewsListModel(listener, classId) {
    override fun request(page: String) = ApixhncloudApi.createService(XhnCloudNewsListApiInterface::class.java)
        .getNewsList(ApixhncloudApi.getCommonParams().apply {
            put("classid", classId ?: ""); put("page", page); put("tag", tag ?: "")
        })
}
