/*
 * Plain view model carrying a list of ServiceItem entries plus an optional title and id.
 */
package com.evnedor.wxhn.newslist.home.views.service

import cn.com.elrotor.mobile.base.customview.BaseViewModel

class ServiceComposableModel : BaseViewModel() {
    var items: List<ServiceItem> = ArrayList()

    var title: String? = null
    var id: String? = null
}
