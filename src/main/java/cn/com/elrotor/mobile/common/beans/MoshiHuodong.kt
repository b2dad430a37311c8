/*
 * Groups three nullable nested objects under the keys big, small and full, annotated for both
 * Moshi and Gson. The full value is decoded through the Full record's own key mappings.
 */
package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

@NotProguard
data class MoshiHuodong(
    @Expose @Json(name = "big") @SerializedName("big") val big: Big?,
    @Expose @Json(name = "small") @SerializedName("small") val small: Small?,
    @Expose @Json(name = "full") @SerializedName("full") val full: Full?
)
