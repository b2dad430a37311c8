package com.evnedor.wxhn.newslist.home.views.gcdt

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.views.marqueeview.IMarqueeItem

/**
 * One headline of a header-picture list (the 高层动态 card, GcdtViewModel.items): its title, shown
 * in the rolling line; its router and its news item's JSON (newsListString) come from BaseViewModel.
 */
class GcdtItemViewModel : BaseViewModel(), IMarqueeItem {
    var title: String = ""

    override fun getMarqueeText(): CharSequence = title
}
