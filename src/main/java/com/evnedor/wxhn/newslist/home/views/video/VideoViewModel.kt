package com.evnedor.wxhn.newslist.home.views.video

import android.text.SpannableStringBuilder
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.common.utils.NotProguard

/**
 * A video news item of a list (the video card, and the video detail pages it opens): the playable
 * package plus the item's counts and comment/like rules.
 */
@NotProguard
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

    var ClassIcon: String? = null
    var channel_id: String? = null
    var channel_name: String? = null
    var absContent: String? = null
    var content: String? = null
    var support: String? = null
    var replynumber: String? = null
    /** 1 when comments are shown for this video. */
    var isreply = 0
    var can_comment: String? = null
    var can_support: String? = null
    var icon_like: String? = null
    var icon_liked: String? = null
    /** Paid (购买) content. */
    var is_goushou = false
    /** Live status of a live broadcast (2 playing); -1 for an ordinary video. */
    var liveStatus = -1
    var videoPackage = VideoPackage()

    /** A live broadcast carries its live page URL in the package. */
    fun isLiveVideo(): Boolean = videoPackage.liveUrl.isNotEmpty()

    override fun getModelPictureUrls(): List<String>? = pic?.let { listOf(it) }
}
