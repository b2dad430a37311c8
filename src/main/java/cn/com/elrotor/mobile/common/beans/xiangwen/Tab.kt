/*
 * Describes one tab decoded by Moshi from snake_case keys; short_video is typed as List<Any>, so
 * its elements come back as Moshi's untyped maps, lists, strings, numbers or booleans.
 */
package cn.com.elrotor.mobile.common.beans.xiangwen

import com.squareup.moshi.Json

data class Tab(
  @Json(name = "flag") val flag: String?,
  @Json(name = "icon_normal") val iconNormal: String?,
  @Json(name = "icon_selected") val iconSelected: String?,
  @Json(name = "id") val id: String?,
  @Json(name = "is_h5") val isH5: Boolean?,
  @Json(name = "is_show") val isShow: Boolean?,
  @Json(name = "name") val name: String?,
  @Json(name = "short_video") val shortVideo: List<Any>?,
) {
  override fun toString() =
    "Tab(flag=$flag, iconNormal=$iconNormal, iconSelected=$iconSelected, id=$id, isH5=$isH5, isShow=$isShow, name=$name, shortVideo=$shortVideo)"
}
