/*
 * Response wrapper for app config: the data payload plus message, statecode and time. Every field
 * may be null, and each is mapped to the same JSON key for both Gson and Moshi.
 */
package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

@NotProguard
data class AppConfigBean(
    @Expose
    @SerializedName("data")
    @Json(name = "data")
    val `data`: AppConfigData?,
    @Expose
    @SerializedName("message")
    @Json(name = "message")
    val message: String?,
    @Expose
    @SerializedName("statecode")
    @Json(name = "statecode")
    val statecode: Int?,
    @Expose
    @SerializedName("time")
    @Json(name = "time")
    val time: Int?
)
