/*
 * Holds one list entry that Moshi decodes from the JSON keys named in the @Json annotations, and
 * turns it into a BaseRouter carrying its channel, title and url.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.bean

import cn.com.elrotor.mobile.base.customview.BaseRouter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XiangYingListItem(
    @Json(name = "absContent")
    var absContent: String,
    @Json(name = "channel")
    var channel: String,
    @Json(name = "ID")
    var iD: String,
    @Json(name = "PicUrl")
    var picUrl: String,
    @Json(name = "tagPic")
    var tagPic: String,
    @Json(name = "Title")
    var title: String,
    @Json(name = "type")
    var type: Int,
    @Json(name = "Url")
    var url: String
) {

    /**
     * Any type other than 0 or 1 leaves isAtlas at whatever BaseRouter() starts with; the
     * this@XiangYingListItem qualifiers are needed because inside apply the bare title and url
     * names resolve to the router's own properties.
     */
    fun createRouter() = BaseRouter().apply {
        // The router's content kind is chosen by the item type
        if (type == 0) {
            isAtlas = 17
        } else if (type == 1) {
            isAtlas = 6
        }
        classId = channel
        title = this@XiangYingListItem.title
        url = this@XiangYingListItem.url
    }
}
