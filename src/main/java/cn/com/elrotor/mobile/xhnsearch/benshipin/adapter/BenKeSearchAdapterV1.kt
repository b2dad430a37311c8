/*
 * Feeds a RecyclerView from a list of BaseViewModel entries. getItemViewType gives BenKeRecItem
 * entries a BenKeSearchItemView, and onBindViewHolder skips every other entry. setItems swaps the
 * list and redraws every row. setItemList only swaps the reference, so the caller must notify the
 * adapter itself.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder
import cn.com.elrotor.mobile.common.router.newslist.NewsListAdapter
import cn.com.elrotor.mobile.xhnsearch.benshipin.bean.BenKeRecItem
import cn.com.elrotor.mobile.xhnsearch.benshipin.views.BenKeSearchItemView

class BenKeSearchAdapterV1: RecyclerView.Adapter<BaseViewHolder>(), NewsListAdapter {

    companion object {
        const val ITEM_VIEW_TYPE = 1
    }

    private var items: List<BaseViewModel>? = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    override fun setItems(mItems: List<BaseViewModel>?) {
        this.items = mItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE -> {
                BaseViewHolder(BenKeSearchItemView(parent.context))
            }
            else -> {// 错误类型走到这里
                // Entries of any other type get a holder with no view, and onBindViewHolder skips
                // them because getView() is null.
                BaseViewHolder(null)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (
            items != null && position < items!!.size && holder.getView() != null
        ) {
            holder.bind(items!![position])
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // When items is null, getItemCount returns 0, so RecyclerView does not ask for a position
        // here.
        return if (items!![position] is BenKeRecItem) {
            ITEM_VIEW_TYPE
        } else {
            //错误类型
            -1
        }
    }

    fun getItems() = items

    /**
     * No notify call happens here: the old rows stay on screen until the adapter is notified.
     */
    fun setItemList(items: List<BaseViewModel>?) {
        this.items = items
    }

}
