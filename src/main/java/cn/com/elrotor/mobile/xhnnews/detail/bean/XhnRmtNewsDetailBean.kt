package cn.com.elrotor.mobile.xhnnews.detail.bean

import cn.com.elrotor.composebase.beans.BaseBean
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtNewsItem

/** RMT answer of a news detail: the item (with its content) and its related items. */
class XhnRmtNewsDetailBean : BaseBean() {
    var data: Data? = null

    class Data {
        var news: XhnRmtNewsItem? = null
        var related: List<XhnRmtNewsItem>? = null
    }
}
