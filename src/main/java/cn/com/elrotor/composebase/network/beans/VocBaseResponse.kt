/*
 * Holds the common status fields of a backend response and maps each property to its JSON key for
 * both Gson and Moshi; when a key is absent, the ints stay 0 and the strings stay null.
 */
package cn.com.elrotor.composebase.network.beans

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlin.jvm.JvmField

@JsonClass(generateAdapter = true)
open class VocBaseResponse {

    @Expose
    @SerializedName("statecode")
    @Json(name = "statecode")
    @JvmField
    var statusCode: Int = 0

    @Expose
    @SerializedName("state_code")
    @Json(name = "state_code")
    @JvmField
    var stateCode : Int = 0

    /**
     * Gson also accepts ErrorID and errorcode for this field, but Moshi reads only error_id.
     */
    @Expose
    @SerializedName("error_id", alternate = arrayOf("ErrorID", "errorcode"))
    @Json(name = "error_id")
    @JvmField
    var errorId : Int = 0

    @Expose
    @SerializedName("message")
    @Json(name = "message")
    @JvmField
    var message : String? = null

    @Expose
    @SerializedName("request_time")
    @Json(name = "request_time")
    var requestTime : String? = null

}
