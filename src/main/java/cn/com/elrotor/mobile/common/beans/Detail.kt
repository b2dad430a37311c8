/*
 * Holds the content_css and content_js strings of a JSON object. Both may be null, and their keys
 * are given for both Gson and Moshi.
 */
package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

@NotProguard
data class Detail(
    @Expose
    @SerializedName("content_css")
    @Json(name = "content_css")
    val contentCss: String?,
    @Expose
    @SerializedName("content_js")
    @Json(name = "content_js")
    val contentJs: String?
)
