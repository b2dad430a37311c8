package com.evnedor.wxhn.newslist.home.views.gcdt

import cn.com.elrotor.mobile.base.customview.BaseViewModel

/**
 * One headline of the 高层动态 (gcdt) card: its title; its router and its news item's JSON
 * (newsListString) come from BaseViewModel.
 */
class GcdtItemViewModel : BaseViewModel() {
    var title: String = ""
}
