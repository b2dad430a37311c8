/*
 * Holds five values read by Moshi or Gson under matching snake_case keys: three nullable Ints, a
 * watermark string and a watermark list. The list's elements are typed Any?, so callers must check
 * their shape after parsing.
 */
package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

@NotProguard
data class MoshiShortVideo(
    @Expose @Json(name = "is_start") @SerializedName("is_start") val isStart: Int?,
    @Expose @Json(name = "record_max_duration") @SerializedName("record_max_duration") val recordMaxDuration: Int?,
    @Expose @Json(name = "short_video_watermark") @SerializedName("short_video_watermark") val shortVideoWatermark: String?,
    @Expose @Json(name = "short_video_watermark_array") @SerializedName("short_video_watermark_array") val shortVideoWatermarkArray: List<Any?>?,
    @Expose @Json(name = "video_max_size") @SerializedName("video_max_size") val videoMaxSize: Int?
)
