/*
 * Builds the header picture view from the top-head layout binding and gives its image the screen's
 * full width.
 */
package com.evnedor.wxhn.newslist.home.views.toppic

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.base.util.Tools

import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.databinding.NewsListItemTopHeadViewBinding

/**
 * Lint is silenced because the constructor lacks the standard Context and AttributeSet form, so
 * this view can only be created in code.
 */
@SuppressLint("ViewConstructor")
class TopPicView(context: Context?, isAddEasySwipeMenuLayout: Boolean) :
    BaseNewsListItemView<NewsListItemTopHeadViewBinding, TopPicViewModel>(
        context,
        isAddEasySwipeMenuLayout
    ) {
    override fun setViewLayoutId(): Int  = R.layout.news_list_item_top_head_view

    override fun setDataToView(data: TopPicViewModel) {
        // The layout params are replaced on every bind: width comes from Tools.get_screenWidth and
        // height from Tools.get_zhuanti_image_height.
        dataBinding.ivArticlePic.layoutParams = LinearLayout.LayoutParams(
            Tools.get_screenWidth(context),
            Tools.get_zhuanti_image_height(context)
        )
        dataBinding.setViewModel(data)
    }

    /**
     * Clicks on the root do nothing.
     */
    override fun onRootClick(view: View?) = Unit
}
