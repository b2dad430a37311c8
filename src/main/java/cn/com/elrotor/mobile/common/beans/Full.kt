/*
 * Immutable record of six nullable values. Each value is bound to one wire key for Gson
 * (SerializedName, with Expose for Gson setups that require it) and for Moshi (Json). Key casing
 * varies, as in ClassID next to isAlert, so each annotation must match the wire exactly.
 */
package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

@NotProguard
data class Full(
    @Expose @Json(name = "ClassID") @SerializedName("ClassID") val classID: String?,
    @Expose @Json(name = "ID") @SerializedName("ID") val iD: String?,
    @Expose @Json(name = "isAlert") @SerializedName("isAlert") val isAlert: Int?,
    @Expose @Json(name = "IsAtlas") @SerializedName("IsAtlas") val isAtlas: Int?,
    @Expose @Json(name = "pic") @SerializedName("pic") val pic: String?,
    @Expose @Json(name = "Url") @SerializedName("Url") val url: String?
)
