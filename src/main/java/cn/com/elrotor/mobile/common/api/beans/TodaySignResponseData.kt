/*
 * Holds the parsed sign-in answer. Gson and Moshi map the same key names, so either parser can
 * fill it.
 */
package cn.com.elrotor.mobile.common.api.beans

import cn.com.elrotor.composebase.beans.BaseBean
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * The user-grow service's answer about today's sign-in.
 */
class TodaySignResponseData : BaseBean() {
    @Expose @SerializedName("data") @Json(name = "data")
    var data: Data? = null

    class Data {
        /**
         * Stays false when the key is missing.
         */
        @Expose @SerializedName("is_today_signed") @Json(name = "is_today_signed")
        var isTodaySigned: Boolean = false
    }
}
