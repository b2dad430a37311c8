package com.evnedor.wxhn.newslist.home.api.xhnrmt.beans

import cn.com.elrotor.composebase.beans.BaseBean

/** Response of an RMT column list (the banner's column): its items, its title and its "more" title. */
class XhnRmtNewsListBean : BaseBean() {
    var data: Data? = null

    class Data {
        var items: List<XhnRmtNewsItem>? = null
        var title: String? = null
        var topTitle: String? = null
        /** A recommended-videos answer: the video, the videos recommended with it and the backend's extra info. */
        var news: XhnRmtNewsItem? = null
        var list: List<XhnRmtNewsItem>? = null
        var extraInfo: Any? = null
    }
}
