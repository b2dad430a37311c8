/*
 * Renders one city type in the list by binding CityTypeViewModel into its layout. A tap opens the
 * complaint list with type 1 and this item's area id and name. It then finishes the hosting
 * activity, so going back does not return to this picker.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.city.view

import android.app.Activity
import android.content.Context
import android.view.View
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.complaint.list.XiangWenComplaintListActivity
import cn.com.elrotor.mobile.xiangwen.databinding.ItemXwCityViewBinding
import org.jetbrains.anko.internals.AnkoInternals

class CityTypeView(context: Context?) :BaseNewsListItemView<ItemXwCityViewBinding, CityTypeViewModel>(context) {
    override fun onRootClick(view: View?) {
        // When context is null the tap does nothing. The cast below throws if the view was built
        // with a context that is not an Activity.
        context?.run {
            AnkoInternals.internalStartActivity(this, XiangWenComplaintListActivity::class.java, arrayOf(
                Pair("type",1),
                Pair("areaId",viewModel.area_id),
                Pair("areaName",viewModel.area_name))
            )
            (context as Activity).finish()
        }

    }

    override fun setDataToView(data: CityTypeViewModel) {
        dataBinding.setViewModel(data)
    }

    override fun setViewLayoutId(): Int {
        return R.layout.item_xw_city_view
    }

}
