package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener

/**
 * The 24-hour hot news list (24小时热闻) and its siblings, picked by [keyword] ("hour24", "hncity"…),
 * which names the column as openColumnPage does; page by page (news/getlist).
 */
class Hot24NewsModel(listener: IBaseModelListener<*>, private val keyword: String) : CloudPagedNewsListModel(listener, keyword) {
    override fun request(page: String) = api.getNewsList(appId, "", keyword, page, "", "")
}
