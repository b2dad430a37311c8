/*
 * Carries the data for a big-picture news item as plain JVM fields: text, tags, picture links, an
 * enabled flag, a live status and a styled text buffer, along with two helpers for its picture
 * list and item kind.
 */
package com.evnedor.wxhn.newslist.home.views.bigpicture

import android.text.SpannableStringBuilder
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.NewsType

class BigPictureViewModel : BaseViewModel() {
    @JvmField
    var title: String? = null
    @JvmField
    var tags: List<String>? = null
    @JvmField
    var subtitle: String? = null
    @JvmField
    var newsId: String? = null
    @JvmField
    var pictureUrl: String? = null
    @JvmField
    var overrideUrl: String? = null
    @JvmField
    var enabled = false

    /** The live broadcast's status (LiveStatusComposable's PREVIEW, LIVE, REVIEW, SLOW_LIVE). */
    @JvmField
    var liveStatus: String? = null

    @JvmField
    var styledText = SpannableStringBuilder()

    /**
     * Puts the single pictureUrl into a one-element list, or returns null when no picture is set,
     * so callers never receive an empty list.
     */
    override fun getModelPictureUrls(): List<String>? {
        return if (pictureUrl != null) listOf(pictureUrl!!) else null
    }

    fun isAtlasOrLiveBroadcast(): Boolean {
        return router.isAtlas == 10 || router.newsType == NewsType.LIVE_BROADCAST
    }
}
