/*
 * Holds news menu entries and reports their picture URLs through the base view model hook.
 */
package com.evnedor.wxhn.newslist.home.views.functionmenu

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.NewsMenu

class FunctionMenuViewModel : BaseViewModel() {
    var menus = ArrayList<NewsMenu>()

    override fun getModelPictureUrls(): List<String>? {
        val photoUrl = mutableListOf<String>()
        // One URL per menu, in list order; empty menus give an empty list, never null.
        for (menu in menus) {
            photoUrl.add(menu.pic)
        }
        return photoUrl
    }
}
