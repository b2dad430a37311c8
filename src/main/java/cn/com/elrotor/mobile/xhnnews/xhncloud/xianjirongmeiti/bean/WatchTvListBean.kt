package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.bean

import cn.com.elrotor.mobile.common.utils.NotProguard
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.model.WatchTvModel
import com.google.gson.annotations.SerializedName

/**
 * A TV or radio channel of WatchVideoCastPackage: its name, its stream (live_url), its icon (under
 * WatchTvModel.TV_ICON) and when its broadcast starts (livestarts: a timestamp; else livestartime
 * as text).
 */
@NotProguard
class WatchTvListBean {
    var title: String? = null
    var live_url: String? = null
    @SerializedName(WatchTvModel.TV_ICON)
    var icon: String? = null
    var livestarts: String? = null
    var livestartime: String? = null
}
