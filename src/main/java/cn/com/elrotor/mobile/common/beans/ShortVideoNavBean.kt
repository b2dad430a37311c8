package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * A page of the short-video tab: type "1" is the witness list, "2" the video list, any other a
 * web page at url.
 */
@NotProguard
data class ShortVideoNavBean(
    @Expose @Json(name = "type") @SerializedName("type") val type: String?,
    @Expose @Json(name = "title") @SerializedName("title") val title: String?,
    @Expose @Json(name = "url") @SerializedName("url") val url: String?
)
