package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * The "data" of the app config answer. Every key may be missing and then reads as null; Gson and
 * Moshi are kept on the same key names.
 */
@NotProguard
data class AppConfigData(
    /** The bottom navigation tabs, in order. */
    @Expose @Json(name = "tabs") @SerializedName("tabs") val tabs: List<Tab>?,
    /** CSS and JS for the news detail page. */
    @Expose @Json(name = "detail") @SerializedName("detail") val detail: Detail?,
    /** Texts shown while pulling to refresh. */
    @Expose @Json(name = "refresh_bg") @SerializedName("refresh_bg") val refreshBg: List<MoshiRefreshBg>?,
    /** Background images of the refresh header, shown in rotation. */
    @Expose @Json(name = "refresh_bg_image") @SerializedName("refresh_bg_image") val refreshBgImage: List<RefreshBackgroundImage>?,
    /** User ids whose comments are marked as VIP. */
    @Expose @Json(name = "uid_comemt") @SerializedName("uid_comemt") val uidComemt: List<String>?,
    @Expose @Json(name = "short_video") @SerializedName("short_video") val shortVideo: MoshiShortVideo?,
    /** 1 shows the AR entry. */
    @Expose @Json(name = "show_ar") @SerializedName("show_ar") val showAr: Int?,
    @Expose @Json(name = "org_id") @SerializedName("org_id") val orgId: Int?,
    /** 1 asks for a captcha before sign-in. */
    @Expose @Json(name = "captcha_switch") @SerializedName("captcha_switch") val captcha_switch: Int?,
    /** 1 forces the update to the newest version. */
    @Expose @Json(name = "update") @SerializedName("update") val update: Int?,
    /** The news header's theme. */
    @Expose @Json(name = "news_top_bg") @SerializedName("news_top_bg") val newsTopBg: MoshiNewsTopBg?,
    /** URL schemes the web pages may open. */
    @Expose @Json(name = "allow_scheme") @SerializedName("allow_scheme") val allowScheme: List<String>?,
    @Expose @Json(name = "huodong") @SerializedName("huodong") val huodong: MoshiHuodong?,
    @Expose @Json(name = "icon_refresh") @SerializedName("icon_refresh") val iconRefresh: IconRefresh?,
    @Expose @Json(name = "tab_text_color") @SerializedName("tab_text_color") val tabTextColor: TabTextColor?,
    /** The news header's style: negative hides the header, 0 is the plain one. */
    @Expose @Json(name = "news_head_style") @SerializedName("news_head_style") val newsHeadStyle: Int?
)
