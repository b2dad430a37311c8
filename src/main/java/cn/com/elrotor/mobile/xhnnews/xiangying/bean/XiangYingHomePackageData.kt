/*
 * Payload holding two required lists: entries under the JSON key "arr" become headData, and those
 * under "data" become listData.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XiangYingHomePackageData (
    @Json(name = "arr") var headData: List<XiangYingHeadListItem>,
    @Json(name = "data") var listData : List<XiangYingListItem>,
)
