/*
 * View model for a sticky header. Its constructor marks it sticky, stores the title and copies the
 * flag into greyBackground, which defaults to true.
 */
package com.evnedor.wxhn.newslist.home.views.stickyheader

import cn.com.elrotor.mobile.base.customview.BaseViewModel

class StickyHeaderFor24HourHotNewsViewModel(title: String, isGreyBackgroundAndAddCircleImage: Boolean = true) : BaseViewModel() {
    var greyBackground: Boolean = true
    var title: String

    init {
        this.isStickyHeader = true
        this.greyBackground = isGreyBackgroundAndAddCircleImage
        this.title = title
    }
}
