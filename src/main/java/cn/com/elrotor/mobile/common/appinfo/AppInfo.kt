package cn.com.elrotor.mobile.common.appinfo

import cn.com.elrotor.composebase.beans.BaseBean
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * The app's user-grow settings (sign-in, points) from the user-grow service.
 */
class AppInfo {
    /** 1 when daily sign-in is on. */
    @Expose @SerializedName("is_sign") @Json(name = "is_sign")
    var isSign: Int = 0

    /** The sign-in page (H5). */
    @Expose @SerializedName("sign_url") @Json(name = "sign_url")
    var signUrl: String? = null

    /** 1 when points are on. */
    @Expose @SerializedName("is_points") @Json(name = "is_points")
    var isPoints: Int = 0

    /** The points rules that are in force. */
    @Expose @SerializedName("points_url") @Json(name = "points_url")
    var pointsUrl: String? = null

    @Expose @SerializedName("is_promote") @Json(name = "is_promote")
    var isPromote: Int = 0

    @Expose @SerializedName("promote_url") @Json(name = "promote_url")
    var promoteUrl: String? = null

    @Expose @SerializedName("points_rules") @Json(name = "points_rules")
    var pointsRules: List<PointsRule>? = null

    class PointsRule {
        @Expose @SerializedName("rule_id") @Json(name = "rule_id")
        var ruleId: String? = null

        /** What earns the points: "login", "share", "comment", "read"… */
        @Expose @SerializedName("action") @Json(name = "action")
        var action: String? = null
    }
}

class AppInfoResponseData : BaseBean() {
    @Expose @SerializedName("data") @Json(name = "data")
    var data: AppInfo? = null
}
