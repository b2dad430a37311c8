package com.evnedor.wxhn.newslist.home.views.listcard

import cn.com.elrotor.mobile.base.customview.BaseViewModel

/** One news line of a list card (ListcardViewModel.children): its title; a tap opens its router. */
class ListcardItemViewModel : BaseViewModel() {
    @JvmField
    var title: String = ""
}
