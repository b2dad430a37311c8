/*
 * Plain public fields that Gson fills under the @SerializedName keys. ThemeManager.applyTheme
 * reads only the three column colour fields.
 */
package cn.com.elrotor.mobile.common.basicdata.welcome.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cn.com.elrotor.mobile.common.utils.NotProguard;

/**
 * The news header's theme as stored (SharedPreferencesTools.getNewsTopbg) and held by
 * ThemeManager; the same keys as common.beans.MoshiNewsTopBg.
 */
@NotProguard
public class NewsTopBg {
    @Expose @SerializedName("is_used") public boolean isUsed;
    @Expose @SerializedName("bg") public String bg;
    @Expose @SerializedName("bg_android") public String bgAndroid;
    @Expose @SerializedName("color_search_hint") public String colorSearchHint;
    @Expose @SerializedName("color_search_bg") public String colorSearchBg;
    @Expose @SerializedName("search_icon_url") public String searchIconUrl;
    @Expose @SerializedName("today_sign_icon") public String todaySignIcon;
    @Expose @SerializedName("today_unsign_icon") public String todayUnsignIcon;
    /**
     * Read with Color.parseColor, so it must be a colour string such as "#RRGGBB". It colours the
     * titles of tabs that are not selected.
     */
    @Expose @SerializedName("color_column_text_normal") public String colorColumnTextNormal;
    /**
     * The selected state comes first in the ColorStateList, so a selected tab takes this colour
     * before the empty fallback state can match.
     */
    @Expose @SerializedName("color_column_text_selected") public String colorColumnTextSelected;
    /**
     * Applied to the indicator only when withIndicator is true and this value is not empty.
     */
    @Expose @SerializedName("color_column_text_underline") public String colorColumnTextUnderline;
    @Expose @SerializedName("icon_head_search") public String iconHeadSearch;
    @Expose @SerializedName("icon_head_column") public String iconHeadColumn;
    @Expose @SerializedName("icon_head_underline") public String iconHeadUnderline;
    @Expose @SerializedName("icon_head_user") public String iconHeadUser;
}
