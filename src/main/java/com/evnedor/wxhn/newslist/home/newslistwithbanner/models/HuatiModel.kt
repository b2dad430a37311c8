package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.common.beans.NewsListBean
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil

/** The topics (话题) of a channel, page by page (topic/getList), each as a topic card. */
class HuatiModel(listener: IBaseModelListener<*>, classId: String) : CloudPagedNewsListModel(listener, classId) {
    override fun request(page: String) = api.getTopicList(appId, classId ?: "", "", page)

    override fun onSuccess(t: NewsListBean, isFromCache: Boolean) {
        notifyResultToListener(t, t.data?.data.orEmpty().map { NewsListConverterUtil.toHuatiViewModel(it, classId) }, isFromCache)
    }
}
