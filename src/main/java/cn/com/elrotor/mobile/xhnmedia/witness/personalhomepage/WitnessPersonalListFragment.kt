/*
 * Shows an author's witness videos, or the signed-in user's own videos when no uid argument is
 * given, in a two-column grid with pull-to-refresh and load-more. The presenter, built from the
 * uid and status arguments, does the loading and calls back through the IWitnessListView methods.
 * Those methods update the adapter and end the refresh layout's animations. init sets up the
 * refresh layout, then the grid and adapter, then starts the first load and the RxBus
 * subscriptions; deletion and order-change events trigger a refresh. Tapping a video opens the
 * detail screen with the current list, page and rTime.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.rxbusevent.WitnessDeleteEvent
import cn.com.elrotor.mobile.common.rxbusevent.WitnessOrderRefreshEvent
import cn.com.elrotor.mobile.common.rxbusevent.WitnessPersonalTotalEvent
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.FragmentWitnessListBinding
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailActivity
import cn.com.elrotor.mobile.xhnmedia.witness.home.IVideoClicked
import cn.com.elrotor.mobile.xhnmedia.witness.home.WitnessPersonalListItemDecoration
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class WitnessPersonalListFragment : BaseMvpFragment<WitnessPersonalListPresenter>(), WitnessPersonalListPresenter.IWitnessListView, IVideoClicked {
    lateinit var binding: FragmentWitnessListBinding
    lateinit var adapter: WitnessPersonalRvAdapter
    var uid = ""
    var status = ""

    /**
     * uid and status are filled here from the arguments; a missing status falls back to "0" and a
     * missing uid to empty, and an empty uid picks the presenter built without a uid.
     */
    override fun createPresenter(): WitnessPersonalListPresenter {
        uid = arguments?.getString("uid") ?: ""
        status = arguments?.getString("status") ?: "0"
        return if (!TextUtils.isEmpty(uid)) {
            WitnessPersonalListPresenter(status,uid)
        } else {
            WitnessPersonalListPresenter(status)
        }
    }

    /**
     * The extras differ by mode: a non-empty uid marks the personal view and is passed as uId,
     * otherwise the manage view is flagged. index is sent as text, e.g. 3 becomes "3".
     */
    override fun openDetail(index: Int) {
        val intent = Intent(mContext, WitnessDetailActivity::class.java)
        if (!TextUtils.isEmpty(uid)) {
            intent.putExtra("isFromPersonal", true)
            intent.putExtra("uId", uid)
        } else {
            intent.putExtra("isFromManage", true)
        }
        intent.putExtra("status", status)
        intent.putExtra("index", "" + index)
        intent.putExtra("rTime", "" + presenter.getRTime())
        intent.putExtra("videoList", presenter.getVideoList())
        // A page of 0 or below is sent as "1"; otherwise the presenter's page is passed as text,
        // e.g. 2 becomes "2".
        if (presenter.getPage() <= 0) {
            intent.putExtra("page", "1")
        } else {
            intent.putExtra("page", "" + presenter.getPage())
        }
        intent.putExtra("rTime", "" + presenter.getRTime())
        intent.putExtra("videoList", presenter.getVideoList())
        startActivity(intent)
    }

    /**
     * A deletion elsewhere reloads the list through the presenter so the grid and the posted total
     * stay current.
     */
    @Subscribe
    fun onWitnessDeleted(witnessDeleteEvent: WitnessDeleteEvent) {
        presenter.refresh()
    }

    @Subscribe
    fun onOrderRefresh(witnessOrderRefreshEvent: WitnessOrderRefreshEvent){
        presenter.refresh()
    }

    /**
     * Runs after initRecyclerView in init, so the adapter exists before the first load starts.
     */
    fun initTipsAndLoad() {
        initTips(binding.refreshLayout) { presenter.refresh() }
        tips.setPaddingBottom(resources.getDimensionPixelOffset(R.dimen.x200))
        presenter.load()
    }

    fun initRecyclerView() {
        val manager = GridLayoutManager(context, 2)
        binding.recyclerView.layoutManager = manager
        // The spacing decoration uses the x2 dimension and the same span count, 2, as the layout
        // manager.
        binding.recyclerView.addItemDecoration(WitnessPersonalListItemDecoration(mContext.resources.getDimensionPixelOffset(R.dimen.x2), 2))
        adapter = WitnessPersonalRvAdapter(presenter.getViewModels(), this)
        binding.recyclerView.adapter = adapter
    }

    fun initRefreshLayout() {
        if (BaseApplication.sIsXinhunan) {
            val header = ClassicsHeader(mContext)
            header.setPrimaryColors(Color.parseColor("#00000000"), mContext.resources.getColor(R.color.gray))
            binding.refreshLayout.setRefreshHeader(header)
        }
        // Retrying from the tips view also re-enables load more, which showNoMoreData turns off.
        initTips(binding.refreshLayout) {
            presenter.refresh()
            binding.refreshLayout.setEnableLoadMore(true)
        }
        binding.refreshLayout.setOnRefreshListener {
            presenter.refresh()
            binding.refreshLayout.setEnableLoadMore(true)
        }
        binding.refreshLayout.setOnLoadMoreListener { presenter.loadMore() }

        // A finish duration of 0 lets the footer close without a delay once a load-more ends.
        if (binding.refreshLayout.getRefreshFooter() != null) {
            (binding.refreshLayout.getRefreshFooter() as ClassicsFooter)
                    .setFinishDuration(0)
        }
    }

    /**
     * The refresh animation ends either way; a toast appears only for a non-empty error.
     */
    override fun onLoadFailed(error: String?) {
        binding.refreshLayout.finishRefresh()
        if (!TextUtils.isEmpty(error)) {
            MyToast.show(context, error)
        }
    }

    /**
     * Ends the load-more animation as a success and blocks further load-more until a
     * pull-to-refresh or retry turns it back on.
     */
    override fun showNoMoreData() {
        binding.refreshLayout.finishLoadMore(true)
        binding.refreshLayout.setEnableLoadMore(false)
        MyToast.show(context, getString(R.string.no_more_data))
    }

    override fun onLoadMoreFailed(error: String?) {
        binding.refreshLayout.finishLoadMore(false)
        if (!TextUtils.isEmpty(error)) {
            MyToast.show(context, error)
        }
    }

    override fun onRefreshFailed(error: String?) {
        binding.refreshLayout.finishRefresh()
        showError(true, error)
    }

    /**
     * 刷新完成，展示列表数据
     * @param viewModels 见证模型
     */
    override fun showViewModels(viewModels: List<BaseViewModel>?) {
        // After the items are set, the total, status and uid are posted on the bus for subscribers
        // of this list's count. Both the refresh and the load-more animations are ended, since
        // either action can lead to this call.
        adapter.setItems(viewModels)
        RxBus.getDefault().post(WitnessPersonalTotalEvent(presenter.getTotal(), presenter.getStatus(), presenter.getUid()))
        hideEmpty()
        hideLoading()
        hideError()
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore(true)
    }

    override fun getDataBindingView(viewGroup: ViewGroup?): View {
        binding = DataBindingUtil.inflate(mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.fragment_witness_list, viewGroup, false);
        return binding.root;
    }

    /**
     * Order matters: the refresh layout's listeners and the adapter are in place before
     * initTipsAndLoad starts the first load.
     */
    override fun init() {
        initRefreshLayout();
        initRecyclerView()
        initTipsAndLoad()
        bindRxBus()
    }

    /**
     * The presenter is detached after the base class's own view cleanup.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun setContentView(): Int = R.layout.fragment_witness_list
    override fun isUserDataBinding(): Boolean = true

    /**
     * Each resume is passed on to the presenter after the base class's handling.
     */
    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun showEmptyView() {
        showEmpty(R.mipmap.tips_no_witness_my);
    }
}
