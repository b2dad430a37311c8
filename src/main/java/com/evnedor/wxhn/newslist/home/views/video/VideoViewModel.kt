package com.evnedor.wxhn.newslist.home.views.video

import android.text.SpannableStringBuilder
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.LivePackage
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.common.beans.benke.bean.BenKeRecItem

/**
 * A video news item of a list (the video card, and the video detail pages it opens): the playable
 * package plus the item's counts and comment/like rules.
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

    var ClassIcon: String? = null
    var ClassCn: String? = null
    var channel_id: String? = null
    var channel_name: String? = null
    var absContent: String? = null
    var content: String? = null
    var support: String? = null
    var replynumber: String? = null
    /** 1 when the like button is shown for this video. */
    var issupport = 0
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
    @JvmField var videoPackage = VideoPackage()
    /** The server's IsAtlas: 10 a live broadcast. */
    var IsAtlas = 0
    @JvmField var livePackage: LivePackage? = null
    /** 1 when [media], the self-media (本客) account, made the video. */
    var is_media = 0
    @JvmField var media: BenKeRecItem? = null
    /** 1 when the video's topic belongs to the account [topicid_media]. */
    var topicid_is_media = 0
    var topicid_media: BenKeRecItem? = null
    /** Which list holds the card (本视频): 1 the news list, 2 a collection, 3 a personal page, 4 the 本客 home. */
    @JvmField var benType = 1
    /** 1 when the video belongs to the video topic [topic_id]. */
    @JvmField var is_video_topic = 0
    @JvmField var topic_id = 0
    @JvmField var topic_title: String = ""
    /** A video topic's count of videos and its cover. */
    var topic_num = 0
    var topic_pic: String? = null
    var topic_url: String? = null
    /** A card of the recommended-videos list. */
    var isRecommendedVideo = false

    /** The self-media account line shows when the router names an account. */
    val isShowXhnHao: Boolean get() = router?.mediaName.isNullOrEmpty().not()

    /** The channel label shows (instead of the account) when the item names its channel. */
    val isShowClassName: Boolean get() = !isShowXhnHao && !channel_name.isNullOrEmpty()

    /** Opens the account's page, as the bottom line of other cards does. */
    fun onXhnHaoClicked() {
        commonBottomViewModel?.onXhnHaoClicked()
    }

    /** The like count as shown ("" for none). */
    fun getZanCount(): String = support.orEmpty()

    /** The comment count as shown ("" for none). */
    fun getCommentCount(): String = replynumber.orEmpty()

    /** A live broadcast carries its live page URL in the package. */
    fun isLiveVideo(): Boolean = videoPackage.liveUrl.isNotEmpty()

    override fun getModelPictureUrls(): List<String>? = pic?.let { listOf(it) }
}
