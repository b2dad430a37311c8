/*
 * Shows one recommended account. The layout binding gets the BenKeRecItem as its view model, and a
 * tap on the root opens that item's account through a BenShiPinService loaded by VocServiceLoader.
 * The class is open so other item views can extend it.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.common.router.benshipin.BenShiPinService
import cn.com.elrotor.mobile.xhnsearch.R
import cn.com.elrotor.mobile.xhnsearch.benshipin.bean.BenKeRecItem
import cn.com.elrotor.mobile.xhnsearch.databinding.ItemSearchBenkeRecItemBinding

@SuppressLint("ViewConstructor")
open class BenKeRecItemView(context: Context) :
    BaseNewsListItemView<ItemSearchBenkeRecItemBinding, BenKeRecItem>(context) {
    override fun setViewLayoutId(): Int {
        return R.layout.item_search_benke_rec_item
    }

    override fun setDataToView(data: BenKeRecItem) {
        // Data binding fills the layout from this item's fields.
        dataBinding.setViewModel(data)
    }

    override fun onRootClick(view: View) {
        // Opens the recommended account through the BenShiPin service
        VocServiceLoader.load(BenShiPinService::class.java).openAccount(context, viewModel.account_id)
    }

    override fun onClick(v: View) {

    }
}
