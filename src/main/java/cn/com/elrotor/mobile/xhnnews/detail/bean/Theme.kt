package cn.com.elrotor.mobile.xhnnews.detail.bean

/** The theme page a news item belongs to (the detail's theme JSON). */
data class Theme(val title: String? = null, val url: String? = null)
