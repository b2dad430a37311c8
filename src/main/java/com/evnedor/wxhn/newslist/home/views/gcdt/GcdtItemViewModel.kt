package com.evnedor.wxhn.newslist.home.views.gcdt

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.views.marqueeview.IMarqueeItem

/**
 * One line of a header-picture list (GcdtViewModel.items): its title, shown in the rolling line,
 * and the router and news-list JSON of the news item it opens.
 */
class GcdtItemViewModel : BaseViewModel(), IMarqueeItem {
    var title: String? = null

    override fun getMarqueeText(): CharSequence = title ?: ""
}
