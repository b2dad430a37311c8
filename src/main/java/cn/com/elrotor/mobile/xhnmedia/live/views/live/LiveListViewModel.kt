/*
 * Holds the string fields of one live entry and compares entries by value.
 */
package cn.com.elrotor.mobile.xhnmedia.live.views.live

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard

@NotProguard
class LiveListViewModel : BaseViewModel() {
     var title = ""
     var cover = ""
     var live_url = ""
     var sTime = ""
     var eTime = ""
     var org_name = ""
     var playerPageUrl = ""
    override fun equals(other: Any?): Boolean {
        // Equality requires the exact same class, so a subclass instance is never equal. After
        // that, all seven fields must match; for example, two entries that differ only in eTime
        // are unequal.
        if (other?.javaClass != LiveListViewModel::class.java) return false
        val otherModel = other as LiveListViewModel
        if (title != otherModel.title) return false
        if (cover != otherModel.cover) return false
        if (live_url != otherModel.live_url) return false
        if (sTime != otherModel.sTime) return false
        if (eTime != otherModel.eTime) return false
        if (org_name != otherModel.org_name) return false
        if (playerPageUrl != otherModel.playerPageUrl) return false
        return true
    }
}
