/*
 * Shows a horizontal row of recommended accounts. A BenKeRecAdapter is attached to the bound
 * RecyclerView at construction, and setDataToView swaps in the BenKeRec's recList and redraws all
 * items. This row ignores clicks, leaving them to each item view.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.xhnsearch.R
import cn.com.elrotor.mobile.xhnsearch.benshipin.bean.BenKeRec
import cn.com.elrotor.mobile.xhnsearch.databinding.ItemSearchBenkeRecBinding

@SuppressLint("ViewConstructor")
class BenKeRecView(context: Context) :
    BaseNewsListItemView<ItemSearchBenkeRecBinding, BenKeRec>(context) {

    override fun onRootClick(view: View) {

    }

    override fun onClick(v: View) {

    }

    override fun setViewLayoutId(): Int {
        return R.layout.item_search_benke_rec
    }

    /**
     * This initialiser runs before the init block below, because Kotlin runs property initialisers
     * and init blocks in source order, so the adapter exists when it is attached.
     */
    val adapter = BenKeRecAdapter()
    override fun setDataToView(data: BenKeRec) {
        // This assigns the property directly instead of calling setItems, so notifyDataSetChanged
        // must follow.
        adapter.itemList = data.recList
        adapter.notifyDataSetChanged()
    }

    init {
        dataBinding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        dataBinding.recyclerView.adapter = adapter
    }
}
