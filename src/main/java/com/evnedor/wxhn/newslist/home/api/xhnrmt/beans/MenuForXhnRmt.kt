package com.evnedor.wxhn.newslist.home.api.xhnrmt.beans

/** A function-menu entry of an RMT column, stored as a NewsMenu row. */
class MenuForXhnRmt {
    var id: String? = null
    var classId: String? = null
    var title: String? = null
    var url: String? = null
    var pic: String? = null
    var topPic: String? = null
    var isAtlas: Int? = null
}
