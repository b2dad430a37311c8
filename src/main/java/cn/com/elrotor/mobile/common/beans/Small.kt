/*
 * Holds six nullable values parsed from JSON. Gson and Moshi are given the same keys, which keep
 * the server's casing (ClassID, ID, IsAtlas, Url), so either parser fills the fields.
 */
package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * Every field is nullable, so a missing key leaves null. isAlert and isAtlas arrive as numbers,
 * not booleans.
 */
@NotProguard
data class Small(
    @Expose
    @SerializedName("ClassID")
    @Json(name = "ClassID")
    val classID: String?,
    @Expose
    @SerializedName("ID")
    @Json(name = "ID")
    val iD: String?,
    @Expose
    @SerializedName("isAlert")
    @Json(name = "isAlert")
    val isAlert: Int?,
    @Expose
    @SerializedName("IsAtlas")
    @Json(name = "IsAtlas")
    val isAtlas: Int?,
    @Expose
    @SerializedName("pic")
    @Json(name = "pic")
    val pic: String?,
    @Expose
    @SerializedName("Url")
    @Json(name = "Url")
    val url: String?
)
