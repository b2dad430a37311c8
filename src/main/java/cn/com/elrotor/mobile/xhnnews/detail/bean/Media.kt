package cn.com.elrotor.mobile.xhnnews.detail.bean

/** The 新湖南号 account a news item comes from (the detail's media JSON). */
data class Media(val id: String? = null, val name: String? = null, val avatar: String? = null)
