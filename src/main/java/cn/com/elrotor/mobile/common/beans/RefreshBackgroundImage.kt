package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/** One background image of the pull-to-refresh header. */
@NotProguard
data class RefreshBackgroundImage(
    @Expose @Json(name = "image_url") @SerializedName("image_url") val imageUrl: String?
)
