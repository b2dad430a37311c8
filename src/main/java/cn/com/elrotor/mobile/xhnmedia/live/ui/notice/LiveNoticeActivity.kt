/*
 * Shows a pull-to-refresh, load-more list of live notices for one module. The module id is read
 * from the launching intent and passed to the view model's constructor. The refresh gesture, the
 * load-more gesture and the error-tip retry all call into that view model, and its results return
 * through onNetworkResponded into the single adapter.
 */
package cn.com.elrotor.mobile.xhnmedia.live.ui.notice

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.ActivityLiveNoticeBinding
import cn.com.elrotor.mobile.xhnmedia.live.ui.living.LiveRvAdapter

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class LiveNoticeActivity : MvvmActivity<ActivityLiveNoticeBinding, VideoNoticeViewModel, BaseViewModel>(), View.OnClickListener {
    private var moduleId = ""
    /**
     * Starts empty and is filled only from onNetworkResponded.
     */
    private val adapter: LiveRvAdapter = LiveRvAdapter(mutableListOf())


    override fun onNetworkResponded(sender: MutableList<BaseViewModel>?, isDataUpdated: Boolean) {
        // Both indicators are stopped on every response, whichever gesture started it, so neither
        // spinner is left running. The items are replaced only when isDataUpdated is true, so a
        // response without new data keeps the current list on screen.
        viewDataBinding.refreshLayout.finishRefresh()
        viewDataBinding.refreshLayout.finishLoadMore()
        if (isDataUpdated) {
            showSuccess()
            adapter.setItems(sender)
        }
    }

    private fun refreshNotices(layout: RefreshLayout) {
        viewModel.refresh()
    }

    private fun loadMoreNotices(layout: RefreshLayout) {
        viewModel.loadNextPage()
    }

    override fun onViewCreated() {
        initCommonTitleBar("直播预告", this)
        viewDataBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewDataBinding.recyclerView.adapter = adapter
        viewDataBinding.refreshLayout.setOnRefreshListener { refreshNotices(it) }
        viewDataBinding.refreshLayout.setOnLoadMoreListener { loadMoreNotices(it) }

        viewDataBinding.refreshLayout.setRefreshHeader(ClassicsHeader(this@LiveNoticeActivity.mContext))
        // Failure tips are laid over the refresh layout, and their retry action runs the same
        // refresh as a pull gesture.
        initTips(viewDataBinding.refreshLayout, { retryRefresh() }, null, null, false)
    }

    override fun createViewModel(): VideoNoticeViewModel {
        return VideoNoticeViewModel(moduleId)
    }

    override val layoutId: Int
        get() = R.layout.activity_live_notice

    private fun retryRefresh() {
        viewModel.refresh()
    }

    override fun getFragmentTag(): String {
        return "VideoLivingActivity"
    }

    fun getImmersedTopView(): View {
        return viewDataBinding.rootLl
    }

    override fun onClick(v: View?) {
        // This activity is registered as the title bar's listener in onViewCreated. Only the
        // common_left id closes the screen, and every other id is ignored.
        when (v?.id) {
            // 左边的图标 也就是返回键按钮
            R.id.common_left -> {
                finish()
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The id is read before super.onCreate, so it is already set if the base class builds the
        // view model during that call. A missing extra becomes an empty string.
        moduleId = intent.getStringExtra("module_id") ?: ""
        super.onCreate(savedInstanceState)
    }
}
