/*
 * Lists recommended videos, building every row as a full-width VideoView. Each bound row's view is
 * told its position.
 */
package com.evnedor.wxhn.newslist.recommendedVideos.views

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.recyclerview.BaseRecyclerViewAdapter
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder
import com.evnedor.wxhn.newslist.home.views.video.VideoView

/** The recommended videos, each a list video row (VideoView) that knows its position. */
class MyRecommendedVideoRecyclerViewAdapter : BaseRecyclerViewAdapter() {
    fun setItems(items: List<BaseViewModel>) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter.
        // Nothing is notified here.
        mItems = ArrayList(items)
    }

    /**
     * A position outside the items throws.
     */
    fun getItem(position: Int): BaseViewModel = mItems[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(VideoView(parent.context, false).apply {
            // Explicit params make each row fill the width and wrap its height.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The base bind runs first, then the position is stored on the view.
        super.onBindViewHolder(holder, position)
        (holder.view as VideoView).positionInRecyclerView = position
    }
}
