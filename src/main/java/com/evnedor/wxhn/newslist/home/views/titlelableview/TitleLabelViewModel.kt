package com.evnedor.wxhn.newslist.home.views.titlelableview

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard

/** A label row between list parts (e.g. where an AI refresh inserted new items). */
@NotProguard
class TitleLabelViewModel : BaseViewModel() {
    var content: String? = null
    var picture: String? = null
    var PublishTime: Long = 0
}
