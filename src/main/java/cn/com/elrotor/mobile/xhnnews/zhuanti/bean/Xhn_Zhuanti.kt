package cn.com.elrotor.mobile.xhnnews.zhuanti.bean

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.db.tables.Zhuanti

/**
 * The cloud answer of a topic (专题): its head and its groups (tags), each with its news items;
 * [zhuanti] is the topic as the page shows it, filled by ZhuantiModel.
 */
class Xhn_Zhuanti : BaseBean() {
    var data: Data? = null

    @Transient
    var zhuanti: Zhuanti? = null

    class Data {
        var id: Int = 0
        var title: String? = null
        var url: String? = null
        var picurl: String? = null
        var descriptions: String? = null
        var headType: Int = 0
        var lanmustyle: Int = 0
        var video: String? = null
        var share_desc: String? = null
        var share_img: String? = null
        var tagList: List<Tag>? = null
    }

    class Tag {
        var TagID: String? = null
        var TagName: String? = null
        var newsList: List<NewsListBean.NewsItem>? = null
    }
}
