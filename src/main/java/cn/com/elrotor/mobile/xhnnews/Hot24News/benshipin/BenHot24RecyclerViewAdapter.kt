/*
 * Shows the hot chart. Items of type BenHot24ItemViewModel get the ranked row layout, and any
 * other item gets the end-row layout. getItemViewType returns the layout id itself, so
 * onCreateViewHolder can inflate viewType directly. setItems copies the list and redraws
 * everything.
 */
package cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.viewModle.BenHot24ItemViewModel
import cn.com.elrotor.mobile.xhnnews.R

/** The hot chart's rows (place, title, reads; a tap opens the entry), then its end row. */
class BenHot24RecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<BaseViewModel> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<BaseViewModel>) {
        // Copied, so later changes to the caller's list do not reach the adapter until setItems is
        // called again.
        this.items = ArrayList(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) =
        if (items[position] is BenHot24ItemViewModel) R.layout.item_ben_hot24 else R.layout.item_ben_hot24_end

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // End rows have nothing to bind, so they return here.
        val item = items[position] as? BenHot24ItemViewModel ?: return
        val view = holder.itemView
        view.findViewById<TextView>(R.id.hot24_rank).text = item.rank.toString()
        view.findViewById<TextView>(R.id.hot24_title).text = item.title
        // A null hit count shows as "0" in the formatted string.
        view.findViewById<TextView>(R.id.hot24_hits).text = view.context.getString(R.string.ben_hot24_hits, item.hits ?: "0")
        // Opens the entry through its router on tap.
        view.setOnClickListener { IntentUtil.startActivityByRouter(it.context, item.router) }
    }
}
