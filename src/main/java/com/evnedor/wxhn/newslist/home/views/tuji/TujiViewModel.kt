package com.evnedor.wxhn.newslist.home.views.tuji

import android.text.SpannableStringBuilder
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard

/** A photo-set (图集) card: the title and up to three preview pictures. */
@NotProguard
class TujiViewModel : BaseViewModel() {
    var newsId: String? = null
    /** The channel name shown on the card. */
    var classId: String? = null
    var title = SpannableStringBuilder()
    var largeImageUrl: String? = null
    var topSmallImageUrl: String? = null
    var bottomSmallImageUrl: String? = null
    /** Which side the large picture takes (chosen per card). */
    var isLargeImageLeft = false
    var commentNumber: String? = null
}
