/*
 * Binds a WitnessViewModel into the witness list row. A tap opens the witness detail for that
 * item's witness.
 */
package com.evnedor.wxhn.newslist.home.views.witnessview

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.CommonTools
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.databinding.NewsListItemWitnessBinding

/** A witness (目击者) news item: title, video cover and length; a tap plays the witness video. */
@SuppressLint("ViewConstructor")
class WitnessView(context: Context, isAddEasySwipeMenuLayout: Boolean) :
    BaseNewsListItemView<NewsListItemWitnessBinding, WitnessViewModel>(context, isAddEasySwipeMenuLayout) {

    override fun setDataToView(model: WitnessViewModel) {
        dataBinding.witnessTitle.text = model.title
        // With no witness, the length badge is empty.
        dataBinding.witnessTag.text = model.witness?.duration ?: ""
        // default_pic shows while the cover loads and when it fails.
        CommonTools.loadImage(context, model.picUrl, dataBinding.witnessCover, R.drawable.default_pic, R.drawable.default_pic)
    }

    override fun onRootClick(view: View) {
        // A row without a witness does nothing on tap.
        val witness = viewModel?.witness ?: return
        // The detail page gets a list that holds only this witness.
        SPIInstance.mediaService.openWitnessDetail(witness.id, 0, arrayListOf(witness), true)
    }

    override fun setViewLayoutId(): Int = R.layout.news_list_item_witness
}
