package cn.com.elrotor.mobile.xhnnews.detail.share

import cn.com.elrotor.mobile.base.customview.BaseViewModel

/**
 * The share row under a news body (NewsDetailShareView): what a share of the article sends, its
 * title, description, picture and link.
 */
class NewsDetailShareViewModel(
    @JvmField val title: String?,
    desc: String?,
    @JvmField val img: String?,
    @JvmField val url: String?
) : BaseViewModel() {
    /** Never null: the share sheet trims it. */
    @JvmField
    val desc: String = desc ?: ""
}
