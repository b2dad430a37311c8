package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.xhnhaotitleview

/**
 * Posted on RxBus when the 新湖南号 title's 更多 is tapped: the search page shows the 新湖南号 tab.
 */
class JumpToXhnHaoEvent
