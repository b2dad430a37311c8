package com.evnedor.wxhn.newslist.home.views.witnessview

import android.text.SpannableStringBuilder
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.Witness

/** A witness (目击者, a reader's video) news item: its title, cover and the witness it plays. */
class WitnessViewModel : BaseViewModel() {
    @JvmField
    var title = SpannableStringBuilder()

    @JvmField
    var picUrl: String? = null

    var witness: Witness? = null

    override fun getModelPictureUrls(): List<String>? = picUrl?.let { listOf(it) }
}
