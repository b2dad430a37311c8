package cn.com.elrotor.mobile.xhnnews.aibroadcast.bean

import com.squareup.moshi.Json

/** One 早安/晚安 broadcast: type 1 is text to speak, otherwise audioUrl is its audio file. */
data class GoodMorningDataX(
    val title: String? = null,
    val content: String? = null,
    val url: String? = null,
    val pic: String? = null,
    val type: Int? = null,
    @Json(name = "audio_url")
    val audioUrl: String? = null,
    @Json(name = "publish_time")
    val publishTime: Long? = null
)
