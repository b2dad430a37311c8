/*
 * Wraps a category response: the XiangYingType list under "data" plus message, statecode and time,
 * all required and non-null.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XiangYingTypeBean(
    @Json(name = "data")
    val data: List<XiangYingType>,
    @Json(name = "message")
    val message: String,
    @Json(name = "statecode")
    val statecode: Int,
    @Json(name = "time")
    val time: Int
)
