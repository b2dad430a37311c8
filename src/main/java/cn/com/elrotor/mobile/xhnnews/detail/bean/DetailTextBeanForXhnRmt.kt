package cn.com.elrotor.mobile.xhnnews.detail.bean

import cn.com.elrotor.composebase.beans.BaseBean

/** RMT answer of a news item's plain text (for reading it aloud); data is null on failure. */
class DetailTextBeanForXhnRmt(var data: Data? = null) : BaseBean() {
    class Data {
        var newsId: String? = null
        var title: String? = null
        var contentText: String? = null
    }
}
