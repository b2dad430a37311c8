package com.evnedor.wxhn.newslist.home.views.newsnormal

import android.text.SpannableStringBuilder

import cn.com.elrotor.mobile.base.customview.BaseViewModel

open class NewsNormalViewModel : BaseViewModel() {
    @JvmField
    var newsId: String? = null

    @JvmField
    var classId: String? = null

    @JvmField
    var tags: List<String>? = null

    @JvmField
    var source: String? = null

    @JvmField
    var author: String? = null

    @JvmField
    var newsType = 0

    @JvmField
    var picture: String? = null

    @JvmField
    var commentCount = 0

    // true: picture left of the title, false: picture right of the title
    @JvmField
    var showPicture = false

    @JvmField
    var subtitle: String? = null

    @JvmField
    var liveId: String? = null

    @JvmField
    var duration: String? = null

    @JvmField
    var publishTime: String? = null

    @JvmField
    var title = SpannableStringBuilder()

    /** The topic this item is read from (it is counted as a topic read). */
    var zhuanti_id: String? = null

    /** 1: a picture slot always shows, even without a picture. */
    @JvmField
    var imageMode = 0

    /**
     * Only these five fields are compared; changes to source, author, duration, tags, subtitle or
     * showPicture are not detected here.
     */
    fun isSameContent(data: NewsNormalViewModel): Boolean {
        return title == data.title &&
                newsId == data.newsId &&
                newsType == data.newsType &&
                picture == data.picture &&
                commentCount == data.commentCount
    }

    /**
     * A non-null picture, even an empty string, yields a one-element list; only null yields null.
     */
    override fun getModelPictureUrls(): List<String>? {
        picture?.let {
            return listOf(it)
        }
        return null
    }
}
