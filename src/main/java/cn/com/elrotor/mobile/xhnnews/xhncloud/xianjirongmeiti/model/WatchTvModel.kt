/*
 * Model with no behaviour of its own that exposes three fixed string constants named for TV,
 * TV-live and radio-live icons.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.model

import cn.com.elrotor.mobile.base.model.BaseModel

class WatchTvModel : BaseModel() {

    companion object {
        const val TV_ICON = "tv_icon"
        const val TV_LIVE_ICON = "tv_live_icon"
        const val RADIO_LIVE_ICON = "radio_live_icon"
    }
}
