package com.evnedor.wxhn.newslist.home.views.video

import android.text.SpannableStringBuilder
import cn.com.elrotor.mobile.base.customview.BaseViewModel

/**
 * A video news item of a list (the video card, and the video detail pages it opens).
 */
class VideoViewModel : BaseViewModel() {
    @JvmField
    var title = SpannableStringBuilder()

    @JvmField
    var news_id: String = ""

    @JvmField
    var ClassID: String = ""

    @JvmField
    var pic: String? = null

    @JvmField
    var url: String? = null

    @JvmField
    var source: String? = null

    @JvmField
    var publish_time: Long = 0L

    override fun getModelPictureUrls(): List<String>? = pic?.let { listOf(it) }
}
