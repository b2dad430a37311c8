package com.evnedor.wxhn.newslist.home.views.video

import android.text.SpannableStringBuilder
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.common.utils.NotProguard

/** A video card of a news list: the playable package plus the item's counts and comment/like rules. */
@NotProguard
class VideoViewModel : BaseViewModel() {
    var title = SpannableStringBuilder()
    var news_id: String? = null
    var ClassID: String? = null
    var ClassIcon: String? = null
    var channel_id: String? = null
    var channel_name: String? = null
    var pic: String? = null
    var url: String? = null
    var source: String? = null
    var publish_time: Long = 0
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
}
