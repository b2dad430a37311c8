/*
 * Plain data model for one entry: nullable text fields, an optional nested BaseViewModel in extra,
 * and type and status fields that default to 0 and 1.
 */
package com.evnedor.wxhn.newslist.home.views.laping

import cn.com.elrotor.mobile.base.customview.BaseViewModel

class JinRiLaPingItemModel : BaseViewModel() {
    var id: String? = null
    var title: String? = null
    var avatar: String? = null
    var link: String? = null
    var source: String? = null
    var userId: String? = null
    var subtitle: String? = null

    var type: Int? = 0

    var content: String? = null

    var extra: BaseViewModel? = null

    var status: Int? = 1
}
