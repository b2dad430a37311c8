/*
 * Holds the parsed hot search answer. HotSearchInstance keeps only the names that are not empty.
 */
package cn.com.elrotor.mobile.common.basicdata.hotsearch

import cn.com.elrotor.composebase.beans.BaseBean
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * The RMT backend's hot search words.
 */
class HotSearchListBean : BaseBean() {
    @Expose @SerializedName("data") @Json(name = "data")
    var data: List<HotSearch>? = null

    class HotSearch {
        /**
         * Left empty when the key is missing.
         */
        @Expose @SerializedName("name") @Json(name = "name")
        var name: String = ""
    }
}
