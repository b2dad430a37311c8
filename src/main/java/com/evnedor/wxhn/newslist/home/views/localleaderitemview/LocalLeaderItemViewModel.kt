package com.evnedor.wxhn.newslist.home.views.localleaderitemview

import android.text.SpannableStringBuilder
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard

/** One entry of the local-leader (地方领导) news list. */
@NotProguard
class LocalLeaderItemViewModel : BaseViewModel() {
    var title = SpannableStringBuilder()
    var cover: String? = null
    var source: String? = null
    var readnum: String? = null
    var supportnum: String? = null
    var isShow = false
    /** The last entry draws no divider. */
    var lastItem = false
}
