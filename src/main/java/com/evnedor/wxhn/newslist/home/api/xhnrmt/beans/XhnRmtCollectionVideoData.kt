package com.evnedor.wxhn.newslist.home.api.xhnrmt.beans

/** A video's collection (合集) from the RMT backend: whether the video is in one, the collection's info and its videos. */
class XhnRmtCollectionVideoData {
    var collection: Collection? = null

    class Collection {
        var isCollection: Boolean? = null
        var success: Boolean? = null
        /** The collection that holds the video. */
        var data: Info? = null
        /** The collection asked for. */
        var info: Info? = null
        var news: News? = null
    }

    class Info {
        var id: String? = null
        var title: String? = null
        var url: String? = null
        var desc: String? = null
        var pic: String? = null
    }

    class News {
        var count: Int? = null
        var total: Int? = null
        var list: List<XhnRmtNewsItem>? = null
    }
}
