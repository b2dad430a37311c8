/*
 * Holds a page of the 24-hour broadcast: data wraps a list of items. Every field is nullable with
 * a null default, so absent keys stay null.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.bean

import cn.com.elrotor.composebase.beans.BaseBean
import com.squareup.moshi.Json

/** A page of the 24h热闻 broadcast: data.list, newest first. */
class Hot24HourBroadcastBean(var data: Data? = null) : BaseBean() {
    class Data(var list: List<Item>? = null)

    class Item(
        var id: String? = null,
        var title: String? = null,
        var content: String? = null,
        var url: String? = null,
        var pic: String? = null,
        var type: Int? = null,
        @Json(name = "publish_time") var publishTime: Long? = null
    )
}
