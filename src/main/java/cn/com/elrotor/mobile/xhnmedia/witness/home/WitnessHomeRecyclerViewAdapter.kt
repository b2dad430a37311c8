/*
 * Adapter positions run one ahead of the item list because position 0 is the head, so the cell at
 * position p shows items[p - 1]. On a GridLayoutManager the head spans the full width and each
 * cell takes one column. The chosen order lives in the adapter: tapping the other order recolors
 * the head and posts a WitnessOrderRefreshEvent, which leaves the reload to that event's receiver.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.rxbusevent.WitnessOrderRefreshEvent
import cn.com.elrotor.mobile.xhnmedia.R
import com.bumptech.glide.Glide

/**
 * The witness grid: a full-width head row (the order: newest or most liked) at position 0, then
 * one cell a video (cover, title, length); tapping a cell opens the player at its position.
 */
class WitnessHomeRecyclerViewAdapter(items: List<BaseViewModel>?, private val clicked: IVideoClicked) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<BaseViewModel>? = items
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var order = WitnessHomePresenter.DEFAULT_ORDER

    /**
     * At least 1: with null or empty items only the head row is shown.
     */
    override fun getItemCount() = 1 + (items?.size ?: 0)

    override fun getItemViewType(position: Int) = if (position == 0) R.layout.item_witness_home_head else R.layout.item_witness_home

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // On any other layout manager no span lookup is set, and the head is laid out like a cell.
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With 2 columns, position 0 takes both spans and every later position takes one.
            override fun getSpanSize(position: Int) = if (position == 0) manager.spanCount else 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == 0) {
            bindOrder(view.findViewById(R.id.order_new), WitnessHomePresenter.DEFAULT_ORDER)
            bindOrder(view.findViewById(R.id.order_hot), WitnessHomePresenter.HOT_ORDER)
            return
        }
        // Items must all be Witness values; items is non-null here, because a null list gives an
        // item count of 1, which is only the head.
        val witness = items!![position - 1] as Witness
        view.findViewById<TextView>(R.id.witness_title).text = witness.title
        view.findViewById<TextView>(R.id.witness_duration).text = witness.duration
        Glide.with(view).load(witness.picture).placeholder(R.drawable.default_pic).into(view.findViewById<ImageView>(R.id.witness_cover))
        // bindingAdapterPosition is read at tap time and includes the head, so the first video
        // reports 1.
        view.setOnClickListener { clicked.openDetail(holder.bindingAdapterPosition) }
    }

    private fun bindOrder(text: TextView, value: String) {
        text.setTextColor(ContextCompat.getColor(text.context, if (value == order) R.color.witness_order_selected else R.color.witness_order_normal))
        text.setOnClickListener {
            // Tapping the order already chosen does nothing, so no duplicate refresh is posted.
            if (value == order) return@setOnClickListener
            order = value
            // Only the head is rebound to recolor both labels; the cells stay as they are until
            // items is replaced.
            notifyItemChanged(0)
            RxBus.getDefault().post(WitnessOrderRefreshEvent(value))
        }
    }
}
