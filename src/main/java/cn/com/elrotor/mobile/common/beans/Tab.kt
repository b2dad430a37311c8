/*
 * Holds one tab's settings as read from JSON, with each property tied to the same snake_case key
 * for both Gson and Moshi, so either library fills the same object. Only id and name are declared
 * non-null; every other field, including the short_video list, may come back null when its key is
 * absent.
 */
package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

@NotProguard
data class Tab(
        @Expose
        @SerializedName("flag") @Json(name = "flag") val flag: String?,
        @Expose
        @SerializedName("icon_normal") @Json(name = "icon_normal") val iconNormal: String?,
        @Expose
        @SerializedName("icon_selected") @Json(name = "icon_selected") val iconSelected: String?,
        @Expose
        @SerializedName("id") @Json(name = "id") val id: String,
        @Expose
        @SerializedName("is_h5") @Json(name = "is_h5") val isH5: Boolean?,
        @Expose
        @SerializedName("is_show") @Json(name = "is_show") val isShow: Boolean?,
        @Expose
        @SerializedName("url") @Json(name = "url") val url: String?,
        @Expose
        @SerializedName("name") @Json(name = "name") val name: String,
        @Expose
        @SerializedName("short_video")
        @Json(name = "short_video")
        val shortVideo: List<ShortVideoNavBean>?
)
