package com.evnedor.wxhn.newslist.recommendedVideos

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.News_list
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtNewsItem

/** One answer of the recommended videos of a video: the video itself and the videos recommended with it. */
class RecommendedVideoData : BaseViewModel() {
    var news: News_list? = null
    var xhnRmtNews: XhnRmtNewsItem? = null
    var newsViewModel: BaseViewModel? = null
    var recommendedList: List<BaseViewModel> = emptyList()
    var extraInfo: Any? = null
}
