/*
 * Wraps a single nullable string that either Moshi or Gson reads from the title key.
 */
package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

@NotProguard
data class MoshiRefreshBg(
    @Expose @Json(name = "title") @SerializedName("title") val title: String?
)
