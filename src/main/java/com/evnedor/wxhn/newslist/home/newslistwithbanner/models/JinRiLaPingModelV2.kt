package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType

/**
 * Today's commentary (今日辣评), page by page (news/getlist); the column id is the list type's
 * value, as no dedicated endpoint is named.
 */
class JinRiLaPingModelV2(listener: IBaseModelListener<*>) :
    CloudPagedNewsListModel(listener, NewsListStringType.JIN_RI_LA_PING.value) {
    override fun request(page: String) = api.getNewsList(appId, "", classId ?: "", page, "", "")
}
