/*
 * Shows a two-column grid of witness items for one classId, taken from the fragment arguments.
 * init() wires the refresh layout and the recycler view, then the tips view, whose setup starts
 * the first load through the presenter. The presenter answers through the IWitnessListView
 * callbacks, which replace the adapter items or settle the refresh and load-more states. While the
 * fragment is visible, it posts a WitnessSubmitStateEvent that reports whether the list is
 * scrolled near its top. It also reacts to RxBus dislike and order events by reloading.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.home

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.rxbusevent.DislikeEvent
import cn.com.elrotor.mobile.common.rxbusevent.WitnessOrderRefreshEvent
import cn.com.elrotor.mobile.common.rxbusevent.WitnessSubmitStateEvent
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.FragmentWitnessListBinding
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailActivity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * 见证列表
 */
class WitnessListFragment : BaseMvpFragment<WitnessListPresenter>(),
    WitnessListPresenter.IWitnessListView, IVideoClicked {
    /**
     * Built from presenter.getViewModels(); onItemsLoaded later swaps its items for the
     * presenter's list.
     */
    private lateinit var mWitnessHomeRecyclerViewAdapter: WitnessHomeRecyclerViewAdapter
    /**
     * Stays null until initRecyclerView runs, and notifySubmitState does nothing while it is null.
     */
    private var layoutManager: GridLayoutManager? = null
    private lateinit var mBinding: FragmentWitnessListBinding
    private fun notifySubmitState() {
        if (null != this.layoutManager && this.userVisibleHint) {
            // When the first visible position is 0 or 1 the event carries 1, and at position 2 or
            // more it carries 0.
            if (this.layoutManager!!.findFirstVisibleItemPosition() <= 1) {
                RxBus.getDefault().post(WitnessSubmitStateEvent(1))
            } else {
                RxBus.getDefault().post(WitnessSubmitStateEvent(0))
            }
        }

    }

    override fun openDetail(index: Int) {
        presenter.let {
            val intent = Intent(BaseApplication.INSTANCE, WitnessDetailActivity::class.java)
            // The index is shifted down by one and floored at 0, so 3 becomes "2" and 0 becomes
            // "0"; all extras except videoList are sent as strings.
            intent.putExtra("index", if (index - 1 >= 0) (index - 1).toString() else "0")
            intent.putExtra("classId", it.getClassId())
            intent.putExtra("order", it.getOrder())
            // A page of 0 or less is sent as "1".
            if (it.getPage() <= 0) {
                intent.putExtra("page", "1")
            } else {
                intent.putExtra("page", "" + it.getPage().toString())
            }
            intent.putExtra("rTime", "" + it.getRefreshTime().toString())

            intent.putExtra("videoList", it.getVideoList())

            startActivity(intent)
        }
    }

    override fun createPresenter(): WitnessListPresenter {
        // Missing arguments or a missing classId give "0".
        return WitnessListPresenter(arguments?.getString("classId") ?: "0")
    }

    @Subscribe
    fun onDislikeEvent(event: DislikeEvent) {
        // Load-more is enabled again because onNoMoreData may have turned it off.
        if (event.item != null) {
            presenter.refresh()
            mBinding.refreshLayout.setEnableLoadMore(true)
        }
    }

    @Subscribe
    fun onOrderRefreshEvent(event: WitnessOrderRefreshEvent) {
        // Only the visible fragment reacts. autoRefresh plays the header animation and, in
        // SmartRefreshLayout, also fires the refresh listener set in initRefreshLayout.
        if (userVisibleHint) {
            presenter.refreshWithOrder(event.order.toString())
            mBinding.refreshLayout.autoRefresh()
        }
    }

    override fun onLoadError(error: String?) {
        // This ends only the refresh, not a load-more, and the toast is skipped for a null or
        // empty message.
        mBinding.refreshLayout.finishRefresh()
        if (!TextUtils.isEmpty(error)) {
            MyToast.show(context, error)
        }
    }

    override fun onNoMoreData() {
        mBinding.refreshLayout.finishLoadMore(true)
        // After this, load-more stays off until onRefresh or a dislike event turns it back on.
        mBinding.refreshLayout.setEnableLoadMore(false)
        MyToast.show(context, this.getString(R.string.no_more_data))
    }

    override fun onLoadMoreError(error: String?) {
        // Passing false marks the load-more as failed, unlike the success path.
        mBinding.refreshLayout.finishLoadMore(false)
        if (!TextUtils.isEmpty(error)) {
            MyToast.show(context, error)
        }
    }

    override fun onRefreshError(error: String?) {
        mBinding.refreshLayout.finishRefresh()
        // A failed refresh shows the full error view instead of a toast.
        showError(true, error)
    }

    override fun onItemsLoaded(viewModels: List<BaseViewModel>?) {
        // This replaces the whole list, then finishes both refresh and load-more, since either one
        // may be the request that produced it.
        mWitnessHomeRecyclerViewAdapter.items = viewModels
        hideEmpty()
        hideLoading()
        hideError()
        mBinding.refreshLayout.finishRefresh()
        mBinding.refreshLayout.finishLoadMore(true)
    }

    override fun getDataBindingView(viewGroup: ViewGroup?): View {
        val layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mBinding = DataBindingUtil.inflate<FragmentWitnessListBinding>(
            layoutInflater,
            R.layout.fragment_witness_list,
            viewGroup,
            false
        )
        return mBinding.root
    }

    /**
     * The refresh layout and the adapter are set up before initRefreshTips calls startLoad, so
     * presenter callbacks find both ready.
     */
    override fun init() {
        initRefreshLayout()
        initRecyclerView()
        initRefreshTips()
        bindRxBus()

    }


    private fun initRefreshTips() {
        // The tips view's retry action reloads through presenter.refresh().
        initTips(mBinding.refreshLayout) { presenter.refresh() }
        presenter.startLoad()
    }

    private fun initRecyclerView() {
        layoutManager = GridLayoutManager(context, 2)
        mBinding.recyclerView.layoutManager = layoutManager
        // The spacing is the x2 dimension, for a span count of 2 that matches the layout manager.
        mBinding.recyclerView.addItemDecoration(
            WitnessHomeItemDecoration(
                mContext.resources.getDimensionPixelOffset(R.dimen.x2),
                2
            )
        )
        mWitnessHomeRecyclerViewAdapter = WitnessHomeRecyclerViewAdapter(presenter.getViewModels(), this@WitnessListFragment)
        mBinding.recyclerView.adapter = mWitnessHomeRecyclerViewAdapter
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The state is posted only when scrolling stops, not on every scroll change.
                val onScrollIdle = newState == RecyclerView.SCROLL_STATE_IDLE
                if (onScrollIdle) {
                    this@WitnessListFragment.notifySubmitState()
                }
            }
        })
        // The first state is posted right away, before any scroll happens.
        this.notifySubmitState()
    }

    private fun initRefreshLayout() {
        mBinding.refreshLayout.setOnRefreshListener { layout: RefreshLayout -> onRefresh(layout) }
        mBinding.refreshLayout.setOnLoadMoreListener { layout: RefreshLayout -> onLoadMore(layout) }

        if (mBinding.refreshLayout.getRefreshFooter() != null && mBinding.refreshLayout.getRefreshFooter() is ClassicsFooter) {
            val footer: ClassicsFooter = mBinding.refreshLayout.getRefreshFooter() as ClassicsFooter
            // A finish duration of 0 removes the pause after a load-more ends.
            footer.setFinishDuration(0)
        }
    }

    private fun onRefresh(
        layout: RefreshLayout?
    ) {
        presenter.refresh()
        // Load-more is enabled again so paging works after onNoMoreData turned it off.
        mBinding.refreshLayout.setEnableLoadMore(true)
    }

    private fun onLoadMore(layout: RefreshLayout?) {
        presenter.loadMore()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is destroyed together with the view.
        presenter.destroy()

    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can run before the view exists, and notifySubmitState then does nothing because
        // layoutManager is still null.
        notifySubmitState()
    }

    override fun onEmpty() {
        showEmpty()
    }

    override fun isUserDataBinding(): Boolean {
        return true
    }

    override fun setContentView(): Int {
        return R.layout.fragment_witness_list
    }
}
