/*
 * Holds the parsed points answer. Gson and Moshi map the same keys, so either parser can fill it.
 */
package cn.com.elrotor.mobile.common.api.beans

import cn.com.elrotor.composebase.beans.BaseBean
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * The user-grow service's answer about the signed-in user's points.
 */
class PointsInfoResponseData : BaseBean() {
    @Expose @SerializedName("data") @Json(name = "data")
    var data: Data? = null

    class Data {
        /**
         * Stays 0 when the key is missing.
         */
        @Expose @SerializedName("valid_points") @Json(name = "valid_points")
        var validPoints: Int = 0
    }
}
