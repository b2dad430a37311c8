/*
 * Binds a list of POI search results into rows that show each name and address, and marks one row
 * as the selected one.
 */
package cn.com.elrotor.mobile.baidumap

import android.text.TextUtils
import com.baidu.mapapi.search.core.PoiInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LocationRvAdapter(layoutResId: Int, mData: List<PoiInfo>?) : BaseQuickAdapter<PoiInfo, BaseViewHolder>(layoutResId, mData) {
    /**
     * Index of the marked row; it is 0 by default, so the first row stays marked until
     * setSelectedPosition is called.
     */
    private var selectedPosition: Int = 0

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // Rebinds every row, so the old marker is cleared as well as the new one drawn.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: PoiInfo?) {
        if (holder != null && item != null) {
            holder.setText(cn.com.elrotor.mobile.base.R.id.location_name, item.name)
            // The address view's visibility follows whether the POI has a non-empty address, and
            // its text is set only when there is one.
            if (!TextUtils.isEmpty(item.address)) {
                holder.setGone(cn.com.elrotor.mobile.base.R.id.location_local, true)
                holder.setText(cn.com.elrotor.mobile.base.R.id.location_local, item.address)
            } else {
                holder.setGone(cn.com.elrotor.mobile.base.R.id.location_local, false)
            }
            // Compares against the holder's layout position, so the stored index has to use the
            // adapter's layout positions.
            if (selectedPosition == holder.getLayoutPosition()) {
                holder.setGone(cn.com.elrotor.mobile.base.R.id.position_point, true)
            } else {
                holder.setGone(cn.com.elrotor.mobile.base.R.id.position_point, false)
            }
        }
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }
}
