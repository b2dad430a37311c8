/*
 * Feeds items to a RecyclerView, giving each BenKeRecItem a BenKeRecItemView holder and any other
 * item a holder with no view. getItemViewType picks the type, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder binds only holders that have a view.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.views

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder
import cn.com.elrotor.mobile.common.router.newslist.NewsListAdapter
import cn.com.elrotor.mobile.xhnsearch.benshipin.bean.BenKeRecItem

class BenKeRecAdapter : RecyclerView.Adapter<BaseViewHolder>(), NewsListAdapter {
    /**
     * A null list is allowed and shows as zero items.
     */
    var itemList: List<BaseViewModel>? = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    override fun setItems(mItems: List<BaseViewModel>?) {
        // The list is kept by reference, so later changes to it appear only after another notify
        // call.
        itemList = mItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // Type -1 and any other unknown type fall to the else branch, which gives a holder
            // with no view that onBindViewHolder skips.
            recViewType -> BaseViewHolder(BenKeRecItemView(parent.context))
            else -> BaseViewHolder(null)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (itemList != null && position < itemList!!.size) {
            if (holder.getView() != null) {
                holder.bind(itemList!![position])
            }
        }
    }

    override fun getItemCount(): Int {
        return if (itemList != null) itemList!!.size else 0
    }

    /**
     * itemList must be non-null here; RecyclerView asks only for positions below getItemCount,
     * which is zero for a null list.
     */
    override fun getItemViewType(position: Int): Int {
        // Only BenKeRecItem entries have a view; anything else is marked -1
        return when (itemList!![position]) {
            is BenKeRecItem -> recViewType
            else -> -1
        }
    }

    companion object {
        const val recViewType = 1
    }
}
