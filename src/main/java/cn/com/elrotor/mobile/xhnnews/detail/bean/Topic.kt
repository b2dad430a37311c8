package cn.com.elrotor.mobile.xhnnews.detail.bean

/** The topic (话题) a news item belongs to (the detail's topic JSON). */
data class Topic(val id: String? = null, val title: String? = null, val url: String? = null)
