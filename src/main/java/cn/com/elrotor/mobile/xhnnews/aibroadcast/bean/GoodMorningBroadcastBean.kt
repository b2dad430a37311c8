/*
 * Holds the top-level fields of a response; every property is nullable and defaults to null, so
 * any key may be absent.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoodMorningBroadcastBean(
    @Json(name = "data")
    val `data`: GoodMorningData? = null,
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "statecode")
    val statecode: Int? = null,
    @Json(name = "time")
    val time: Int? = null
)
