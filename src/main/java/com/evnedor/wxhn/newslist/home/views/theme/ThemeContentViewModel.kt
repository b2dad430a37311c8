/*
 * Holds one theme's header text, its comments and its news items, and gathers their picture URLs
 * for the base view model.
 */
package com.evnedor.wxhn.newslist.home.views.theme

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment

class ThemeContentViewModel : BaseViewModel() {

    var url: String? = ""
    var title: String? = ""
    var picture: String? = ""
    var description: String? = ""
    var comments = arrayListOf<Comment>()
    var newsList = arrayListOf<ThemeNewsModel>()

    /**
     * The theme picture comes first, then one entry per news item, with nulls as empty strings;
     * for example, 3 news items give 4 entries.
     */
    override fun getModelPictureUrls(): List<String>? {
        val picList = mutableListOf<String>()
        picList.add(picture?:"")
        newsList.forEach {
            picList.add(it.pic?:"")
        }
        return picList
    }
}
