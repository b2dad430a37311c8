package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.tryallcontentview

/**
 * Posted on RxBus when the try-all-content row is tapped: the search page searches the full text.
 */
class TryToSearchAllContentEvent
