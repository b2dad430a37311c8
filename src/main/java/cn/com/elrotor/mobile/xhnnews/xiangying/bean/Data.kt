/*
 * Gson bean mapping JSON "data" to listData and "arr" to headData; both start as empty lists.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.bean

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.SerializedName

@NotProguard
class Data {
    @SerializedName("data")
    var listData = ArrayList<XY_home_item>()
    @SerializedName("arr")
    var headData = ArrayList<XY_home_head>()
}
