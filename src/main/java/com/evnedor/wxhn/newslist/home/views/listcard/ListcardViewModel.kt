/*
 * Data holder for a list card: viewType selects the layout, titleState is Compose state so header
 * changes redraw the card, and children hold the carousel items.
 */
package com.evnedor.wxhn.newslist.home.views.listcard

import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import kotlin.jvm.JvmField

class ListcardViewModel : BaseViewModel() {
    @JvmField
    var viewType = 0
    @JvmField
    var pictureUrl: String? = null
    @JvmField
    var titleState = mutableStateOf("")
    @JvmField
    var title: String? = null
    @JvmField
    var summary: String? = null
    @JvmField
    var children = ArrayList<BaseViewModel>()

    //定义函数，如果用到的图片多张，需要重写该函数，分别添加到列表中返回
    override fun getModelPictureUrls(): List<String>? =
        if (pictureUrl != null) listOf(pictureUrl!!) else null

}
