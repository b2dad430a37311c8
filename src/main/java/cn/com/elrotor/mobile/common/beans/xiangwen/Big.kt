/*
 * Moshi-decoded record; each @Json gives the JSON key, whose casing differs from the property
 * name, and every property is nullable.
 */
package cn.com.elrotor.mobile.common.beans.xiangwen

import com.squareup.moshi.Json

data class Big(
  @Json(name = "ClassID") val classID: String?,
  @Json(name = "ID") val iD: String?,
  @Json(name = "isAlert") val isAlert: Int?,
  @Json(name = "IsAtlas") val isAtlas: Int?,
  @Json(name = "pic") val pic: String?,
  @Json(name = "Url") val url: String?,
) {
  override fun toString() =
    "Big(classID=$classID, iD=$iD, isAlert=$isAlert, isAtlas=$isAtlas, pic=$pic, url=$url)"
}
