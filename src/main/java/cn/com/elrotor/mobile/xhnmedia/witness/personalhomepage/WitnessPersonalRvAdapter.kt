/*
 * Binds a list of Witness items into item_witness_home cells and passes taps to an IVideoClicked
 * with the tapped position. setItems swaps in the whole list and redraws every cell.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.witness.home.IVideoClicked
import com.bumptech.glide.Glide

/** An author's witness grid: one cell a video (cover, title, length); a tapped cell opens the player at it. */
class WitnessPersonalRvAdapter(private var items: List<BaseViewModel>?, private val clicked: IVideoClicked) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<BaseViewModel>?) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * A null list counts as empty, so no cell is bound.
     */
    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_witness_home, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // Each item must be a Witness; any other BaseViewModel fails this cast.
        val witness = items!![position] as Witness
        view.findViewById<TextView>(R.id.witness_title).text = witness.title
        view.findViewById<TextView>(R.id.witness_duration).text = witness.duration
        // default_pic is shown until Glide has loaded the cover.
        Glide.with(view).load(witness.picture).placeholder(R.drawable.default_pic).into(view.findViewById<ImageView>(R.id.witness_cover))
        // The position is read when the tap happens, so it follows the adapter's current order
        // rather than the order at bind time.
        view.setOnClickListener { clicked.openDetail(holder.bindingAdapterPosition) }
    }
}
