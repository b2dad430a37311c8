package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.common.beans.NewsListBean
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil
import com.evnedor.wxhn.newslist.home.views.hot24newsviews.CityNewsViewModel
import com.evnedor.wxhn.newslist.home.views.hot24newsviews.Hot24NewsNormalViewModel

/**
 * The 24-hour hot news list (24小时热闻) and its siblings, picked by [keyword] ("hour24", "hncity"…),
 * which names the column as openColumnPage does; page by page (news/getlist). Its normal items are
 * the cities' news cards for "hncity", else the hot news cards.
 */
class Hot24NewsModel(listener: IBaseModelListener<*>, private val keyword: String) : CloudPagedNewsListModel(listener, keyword) {
    override fun request(page: String) = api.getNewsList(appId, "", keyword, page, "", "")

    override fun onSuccess(t: NewsListBean, isFromCache: Boolean) {
        val normal = if (keyword == "hncity") ::CityNewsViewModel else ::Hot24NewsNormalViewModel
        notifyResultToListener(t, NewsListConverterUtil.convertNewsList(t.data?.data, classId, normal), isFromCache)
    }
}
