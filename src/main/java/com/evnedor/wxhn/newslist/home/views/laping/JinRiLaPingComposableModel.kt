/*
 * Holds a list entry with its own text fields and a list of JinRiLaPingItemModel entries, and
 * reports their avatars as the pictures to load.
 */
package com.evnedor.wxhn.newslist.home.views.laping

import cn.com.elrotor.mobile.base.customview.BaseViewModel

class JinRiLaPingComposableModel : BaseViewModel() {
    var source: String? = null
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var items = ArrayList<JinRiLaPingItemModel>()
    /**
     * Returns one entry per item, in item order; a null avatar becomes an empty string, so
     * positions still line up with the items.
     */
    override fun getModelPictureUrls(): List<String>? {
            val list = ArrayList<String>()
            for (item in items) {
                list.add(
                    when (val avatar = item.avatar) {
                        null -> ""
                        else -> avatar
                    }
                )
            }
            return list
        }


}
