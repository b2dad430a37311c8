/*
 * A header item for the review list. It binds a LiveReviewHeadModel and shows itself only while
 * the model's dataList has entries. When the list is empty it is set to GONE, so it takes up no
 * space. Taps on the view and on its root do nothing.
 */
package cn.com.elrotor.mobile.xhnmedia.live.views.review

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.ItemLiveReviewHeadViewBindingImpl

@SuppressLint("ViewConstructor")
class LiveReviewHeadView(context: Context) : BaseNewsListItemView<ItemLiveReviewHeadViewBindingImpl, LiveReviewHeadModel>(context) {

    override fun setDataToView(data: LiveReviewHeadModel) {
        dataBinding.setViewModel(data)
        dataBinding.apply {
            val list = data.dataList
            // Visibility is set on every bind, in both directions, so a view that was hidden
            // becomes visible again once it is bound to a non-empty list.
            if (list.isNotEmpty()){
                rootView.visibility = VISIBLE
            }else{
                rootView.visibility = GONE
            }
        }
    }
    override fun onClick(v: View) {
    }

    override fun onRootClick(view: View) {
    }

    override fun setViewLayoutId(): Int {
        return R.layout.item_live_review_head_view
    }
}
