package cn.com.elrotor.mobile.common.basicdata.channeltag

import cn.com.elrotor.composebase.beans.BaseBean
import com.google.gson.annotations.SerializedName

/** The cloud backend's second-level channels (tags): for each channel, its sub-channels. */
class ChannelTagListBean : BaseBean() {
    var data: List<ChannelTag>? = null

    /** One channel (classid) and its sub-channels. */
    class ChannelTag {
        @SerializedName("classid")
        var classId: String = ""
        var clas: List<Clas>? = null
    }

    /** A sub-channel; its fields become the NewsListParams of its page. */
    class Clas {
        @SerializedName("classname")
        var className: String = ""
        @SerializedName("classid")
        var classId: String = ""
        @SerializedName("classcode")
        var classCode: String? = null
        @SerializedName("classflag")
        var classFlag: String? = null
        @SerializedName("classstyle")
        var classStyle: String? = null
    }
}
