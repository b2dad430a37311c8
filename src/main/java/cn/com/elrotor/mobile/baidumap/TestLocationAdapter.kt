/*
 * Shows each test location as a single row holding only its city name in the location_name view;
 * TestLocationActivity handles the clicks.
 */
package cn.com.elrotor.mobile.baidumap

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TestLocationAdapter(layoutResId: Int, mData: List<TestLocation>) : BaseQuickAdapter<TestLocation, BaseViewHolder>(layoutResId, mData) {

    override fun convert(helper: BaseViewHolder, item: TestLocation) {
        helper.setText(cn.com.elrotor.mobile.base.R.id.location_name, item.city)
    }
}
