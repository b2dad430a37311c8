package cn.com.elrotor.mobile.xhnsearch.search.hotsearchview

/**
 * Posted on RxBus when a hot word is tapped: the search page searches it.
 */
class HotSearchEvent(val keyword: String)
