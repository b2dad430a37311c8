/*
 * Shows a screen with a three-column grid of city types, pull-to-refresh, a back button and a
 * button that opens the complaint type screen. onViewCreated wires the grid, the refresh layout
 * and the clicks. Every reload goes through viewModel.refresh(), whether it comes from the tips
 * retry callback or from onRefreshAction. Results return through onNetworkResponded, which fills
 * the shared adapter.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.city

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.base.recyclerview.SpaceItemDecoration
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityXiangWenCityComplaintBinding
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import org.jetbrains.anko.internals.AnkoInternals

class XiangWenCityTypeActivity : MvvmActivity<ActivityXiangWenCityComplaintBinding, XiangWenCityTypeViewModel, BaseViewModel>() {

    /**
     * This single instance is attached to the RecyclerView in onViewCreated and filled in
     * onNetworkResponded.
     */
    var adapter: XiangWenCityTypeAdapter = XiangWenCityTypeAdapter()

    private fun refreshData() {
        viewModel.refresh()
    }

    private fun onRefreshAction(layout: RefreshLayout) {
        viewModel.refresh()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onComplaintTypeClick(view: View) {
        // Forwards complaint_type from this activity's extras; if the extra is missing, the value
        // passed on is null.
        AnkoInternals.internalStartActivity(
            this, XiangWenComplaintTypeActivity::class.java,
            arrayOf(Pair("complaint_type", intent.extras?.getString("complaint_type")))
        )
    }

    /**
     * The refresh layout calls run on every response. showSuccess and setItems run only when
     * isDataUpdated is true, so a response without new data leaves the previous grid in place.
     */
    override fun onNetworkResponded(sender: MutableList<BaseViewModel>?, isDataUpdated: Boolean) {
        viewDataBinding.refreshLayout.B()
        viewDataBinding.refreshLayout.I(0)
        if (isDataUpdated) {
            showSuccess()
            adapter.setItems(sender)
        }
    }

    override fun onViewCreated() {
        // The retry callback reloads through refreshData, the same path a pull-to-refresh uses.
        initTips(viewDataBinding.refreshLayout, {
            refreshData()
        }, true)
        viewDataBinding.recyclerView.apply {
            // The grid has three columns, and SpaceItemDecoration is also given 3; change both
            // together if the column count changes.
            layoutManager = GridLayoutManager(mContext,3, GridLayoutManager.VERTICAL,false)
            addItemDecoration(SpaceItemDecoration(mContext.resources.getDimensionPixelOffset(R.dimen.x10),3))
            adapter = this@XiangWenCityTypeActivity.adapter
        }
        viewDataBinding.refreshLayout.apply {
            F0 { refreshLayout ->
                onRefreshAction(refreshLayout)
            }
            p(ClassicsHeader(mContext))
            R(false)
        }
        viewDataBinding.backButton.setOnClickListener {
            onBackClick(
                it
            )
        }
        viewDataBinding.complaintTypeButton.setOnClickListener {
            onComplaintTypeClick(
                it
            )
        }

    }

    override fun createViewModel(): XiangWenCityTypeViewModel {
        // BaseApplication.INSTANCE!! throws if the application instance is not set yet.
        // ViewModelProvider returns the same ViewModel for this activity across configuration
        // changes.
        return ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApplication.INSTANCE!!)).get(
            XiangWenCityTypeViewModel::class.java
        )
    }

    override fun getFragmentTag(): String {
        return "XiangWenCitySelectActivity"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_xiang_wen_city_complaint
    }

}
