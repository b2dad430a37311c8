package com.evnedor.wxhn.newslist.home.views.aibroadcast

/**
 * Plain mutable holder; the defaults are 0 and the empty string until set.
 */
internal class AiBroadcastTabModel {
    var index: Int = 0
    var title: String = ""
    var imageRes: Int = 0
}
