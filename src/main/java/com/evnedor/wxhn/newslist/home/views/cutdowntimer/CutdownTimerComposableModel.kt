/*
 * Carries the fields one countdown card reads; endTime is compared against the clock in seconds.
 */
package com.evnedor.wxhn.newslist.home.views.cutdowntimer

import cn.com.elrotor.mobile.base.customview.BaseViewModel

class CutdownTimerComposableModel : BaseViewModel() {
    var id: String? = null
    var picture_url: String? = null
    //标题
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var badge: String? = null
    /**
     * Defaults to showing the title block.
     */
    var titleVisible: Boolean? = true
    var linkUrl: String? = null
    var endTime: Long? = 0 //时间戳
}
