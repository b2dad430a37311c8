package com.evnedor.wxhn.newslist.home.views.ad

import cn.com.elrotor.mobile.base.customview.BaseViewModel

/** An ad in a news list: its picture, title and tag (广告); a tap opens its router. */
class AdViewModel : BaseViewModel() {
    @JvmField
    var picUrl: String? = null

    @JvmField
    var title: String? = null

    @JvmField
    var adTag: String? = null

    override fun getModelPictureUrls(): List<String>? = picUrl?.let { listOf(it) }
}
