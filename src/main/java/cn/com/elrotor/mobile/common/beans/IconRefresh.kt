/*
 * Carries two nullable strings, each annotated with the same key for Moshi and Gson, so either
 * parser maps the snake_case keys onto camelCase properties.
 */
package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

@NotProguard
data class IconRefresh(
    @Expose @Json(name = "icon_refresh_indicator") @SerializedName("icon_refresh_indicator") val iconRefreshIndicator: String?,
    @Expose @Json(name = "icon_tab_refresh") @SerializedName("icon_tab_refresh") val iconTabRefresh: String?
)
