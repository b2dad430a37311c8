/*
 * Mutable holder for one service entry, with defaults on every field; selected is Compose state,
 * so changing its value recomposes any composable reading it.
 */
package com.evnedor.wxhn.newslist.home.views.service

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import cn.com.elrotor.mobile.base.customview.BaseRouter

class ServiceItem {
    var id: String? = ""
    var title: String? = ""
    var icon: String? = ""
    var routers: ArrayList<BaseRouter> = arrayListOf()

    var selected: MutableState<Boolean> = mutableStateOf(false)


    var order: Int? = 0
    var extra: String? = ""
}
