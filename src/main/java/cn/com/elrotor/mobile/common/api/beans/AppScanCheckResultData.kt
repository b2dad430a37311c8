package cn.com.elrotor.mobile.common.api.beans

import cn.com.elrotor.composebase.beans.BaseBean
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * The user-grow service's check of a scanned link: status 1 opens the link itself; otherwise
 * data.url is the page that opens in its place (with the link as its url parameter).
 */
class AppScanCheckResultData : BaseBean() {
    @JvmField @Expose @SerializedName("status") @Json(name = "status")
    var status: Int = 0

    @JvmField @Expose @SerializedName("data") @Json(name = "data")
    var data: Data? = null

    class Data {
        @JvmField @Expose @SerializedName("url") @Json(name = "url")
        var url: String? = null
    }
}
