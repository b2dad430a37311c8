/*
 * Moshi data class for one head entry that matches capitalised JSON keys and turns itself into a
 * BaseRouter for navigation.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.bean

import cn.com.elrotor.mobile.base.customview.BaseRouter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XiangYingHeadListItem(
    @Json(name = "absContent") var absContent: String,
    @Json(name = "channel") var channel: String,
    @Json(name = "ClassCn") var classCn: String,
    @Json(name = "DID") var dID: String,
    @Json(name = "ID") var iD: String,
    @Json(name = "IsNews") var isNews: Int,
    @Json(name = "PicUrl") var picUrl: String,
    @Json(name = "Title") var title: String,
    @Json(name = "Url") var url: String
) {

    fun toRouter(): BaseRouter {
        val router = BaseRouter()
        // isNews 2 sets isAtlas to 6; any other value, such as 0 or 1, sets 0.
        if (isNews == 2) {
            router.isAtlas = 6
        } else {
            router.isAtlas = 0
        }
        // DID, not ID, becomes the newsId.
        router.newsId = dID
        router.classId = channel
        router.title = title
        router.url = url
        router.smallPicUrl = picUrl
        // columnId is the same for every entry, whatever its channel.
        router.columnId = "xhn_2736"
        return router
    }
}
