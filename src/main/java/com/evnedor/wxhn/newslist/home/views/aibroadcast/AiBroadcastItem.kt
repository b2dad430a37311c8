/*
 * Mutable holder for one broadcast entry; every field is nullable, and subtitle and summary start
 * as empty strings rather than null.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import cn.com.elrotor.mobile.base.customview.BaseRouter

class AiBroadcastItem {
    var router: BaseRouter? = null
    var imageUrl: String? = null
    var author: String? = null
    var time: String? = null
    var subtitle: String? = "" // 可选的副标题
    var summary: String? = "" // 可选的新闻概要信息
}
