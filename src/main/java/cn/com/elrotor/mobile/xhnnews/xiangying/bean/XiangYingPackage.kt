package cn.com.elrotor.mobile.xhnnews.xiangying.bean

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.SerializedName

/**
 * The Gson-parsed answer of v4/xhntransmit/getXiangyingMain: data holds the banner ("arr") and the
 * list ("data"); it stays null when the answer has no "data" object.
 */
@NotProguard
class XiangYingPackage {
    @SerializedName("state_code")
    var stateCode = 0
    @SerializedName("message")
    var message: String? = null
    @SerializedName("request_time")
    var requestTime: String? = null
    @SerializedName("data")
    var data: Data? = null
}
