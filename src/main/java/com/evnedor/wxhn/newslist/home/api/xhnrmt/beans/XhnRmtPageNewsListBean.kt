package com.evnedor.wxhn.newslist.home.api.xhnrmt.beans

import cn.com.elrotor.composebase.beans.BaseBean

/** Response of the RMT page/recommend list: one page of items plus the cursor for the next page. */
class XhnRmtPageNewsListBean : BaseBean() {
    var data: Data? = null

    class Data {
        /** Cursor sent back as lastNewsId to get the following page. */
        var lastId: String? = null
        var list: List<XhnRmtNewsItem>? = null
    }
}
