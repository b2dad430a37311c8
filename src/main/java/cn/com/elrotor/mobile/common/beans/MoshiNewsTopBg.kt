package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * The news header's theme as the config sends it. Its JSON is read back with Gson as
 * welcome.bean.NewsTopBg, so both keep the same keys. Colours are "#RRGGBB" or "#AARRGGBB",
 * icons are image URLs.
 */
@NotProguard
data class MoshiNewsTopBg(
    @Expose @Json(name = "is_used") @SerializedName("is_used") val isUsed: Boolean?,
    @Expose @Json(name = "bg") @SerializedName("bg") val bg: String?,
    @Expose @Json(name = "bg_android") @SerializedName("bg_android") val bgAndroid: String?,
    @Expose @Json(name = "color_search_hint") @SerializedName("color_search_hint") val colorSearchHint: String?,
    @Expose @Json(name = "color_search_bg") @SerializedName("color_search_bg") val colorSearchBg: String?,
    @Expose @Json(name = "search_icon_url") @SerializedName("search_icon_url") val searchIconUrl: String?,
    @Expose @Json(name = "today_sign_icon") @SerializedName("today_sign_icon") val todaySignIcon: String?,
    @Expose @Json(name = "today_unsign_icon") @SerializedName("today_unsign_icon") val todayUnsignIcon: String?,
    @Expose @Json(name = "color_column_text_normal") @SerializedName("color_column_text_normal") val colorColumnTextNormal: String?,
    @Expose @Json(name = "color_column_text_selected") @SerializedName("color_column_text_selected") val colorColumnTextSelected: String?,
    @Expose @Json(name = "color_column_text_underline") @SerializedName("color_column_text_underline") val colorColumnTextUnderline: String?,
    @Expose @Json(name = "icon_head_search") @SerializedName("icon_head_search") val iconHeadSearch: String?,
    @Expose @Json(name = "icon_head_column") @SerializedName("icon_head_column") val iconHeadColumn: String?,
    @Expose @Json(name = "icon_head_underline") @SerializedName("icon_head_underline") val iconHeadUnderline: String?,
    @Expose @Json(name = "icon_head_user") @SerializedName("icon_head_user") val iconHeadUser: String?,
    @Expose @Json(name = "icon_head_logo") @SerializedName("icon_head_logo") val iconHeadLogo: String? = null
)
