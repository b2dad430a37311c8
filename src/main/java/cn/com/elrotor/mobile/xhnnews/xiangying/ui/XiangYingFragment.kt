/*
 * Shows a scrolling list with a banner header, fed by XiangYingPresenter and its model's newsList
 * and bannerList. init builds the loading tips, then the refresh layout and adapter, then the
 * header, which is attached to mRvAdapter. The presenter calls back through showLoading2,
 * showError2, hideLoading and showError, and each of these except showError reads presenter.model.
 * While resumed, the fragment is registered on RxBus so onRefreshEvent can arrive. Scroll-idle,
 * resume and hideLoading each post a MainActivityBottomItemNewsButtonUpdateEvent tagged
 * "Xiangying".
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.elrotor.composebase.newslist.basenewslist.events.receive.MainActivityBottomItemNewsButtonRefreshEvent
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment
import cn.com.elrotor.mobile.base.util.lifecycleOwner
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.databinding.FragmentXiangyingBinding
import cn.com.elrotor.mobile.xhnnews.xiangying.XiangYingContract
import cn.com.elrotor.mobile.xhnnews.xiangying.adapter.XiangYingRvAdapter
import cn.com.elrotor.mobile.xhnnews.xiangying.presenter.XiangYingPresenter

class XiangYingFragment :
    BaseMvpFragment<XiangYingContract.View, XiangYingPresenter>(), XiangYingContract.View {
    lateinit var mBinding: FragmentXiangyingBinding
    lateinit var mRvAdapter: XiangYingRvAdapter
    lateinit var headView: XiangYingHeadView

    /**
     * The binding kept in mBinding is how every other method reaches its views, so this has to run
     * before them.
     */
    override fun getDataBindingView(viewGroup: ViewGroup?): View {
        mBinding = DataBindingUtil.inflate(
            mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            R.layout.fragment_xiangying, viewGroup,
            false
        )
        return mBinding.root
    }


    /**
     * The tips view sits on refreshLayout and uses presenter.loadData as its retry action; the
     * loading state is turned on right away.
     */
    fun initLoadingTips() {
        initTips(mBinding.refreshLayout, {
            presenter.loadData()
        }, true)
        showLoading(true)
    }

    fun initHeadView() {
        headView = XiangYingHeadView(mContext, mBinding.xiangyingRecyclerview)
        mRvAdapter.H(headView)
    }

    /**
     * Creates mRvAdapter from presenter.model.newsList, wires pull-to-refresh to loadData, and
     * sends item clicks to the presenter.
     */
    @SuppressLint("FragmentLiveDataObserve")
    fun initRefreshAndRv() {
        cn.com.elrotor.mobile.xhnnews.R(false)
        mBinding.refreshLayout.F0 {
            presenter.loadData()
        }
        mRvAdapter =
            XiangYingRvAdapter(R.layout.fragment_xiangying_new_item, presenter.model.newsList)
        mRvAdapter.f1(1)
        mBinding.xiangyingRecyclerview.apply {
            setHasFixedSize(true)
            setLayoutManager(LinearLayoutManager(mContext))
            // A click first tells the presenter which position was chosen, then hands the clicked
            // view to CommonTools.
            mRvAdapter.O1 { _, view, position ->
                presenter.selectItem(position)
                CommonTools.onItemViewClicked(view)

            }
            BaseApplication.sTextSizeProgress.observe(viewLifecycleOwner) {}
            setAdapter(mRvAdapter)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    // Runs only when scrolling stops; findFirstCompletelyVisibleItemPosition() > 0
                    // gives true for position 3, and false for 0 or for -1 when no item is fully
                    // shown.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //通知主页更新至顶
                        RxBus.getDefault().post(
                            MainActivityBottomItemNewsButtonUpdateEvent(
                                (mBinding.xiangyingRecyclerview.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() > 0, fromTop = false, fromType = "Xiangying"
                            )
                        )
                    }
                }
            })
        }
    }

    /**
     * RxBus delivers this only between onResume's register and onPause's unregister, and the event
     * itself is never read; the list jumps to position 0 with offset 0 before i0 is called.
     */
    @Subscribe
    fun onRefreshEvent(event: MainActivityBottomItemNewsButtonRefreshEvent?) {
        (mBinding.xiangyingRecyclerview.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            0,
            0
        )
        mBinding.refreshLayout.i0()

    }

    /**
     * Order matters: initHeadView reads mRvAdapter, which only initRefreshAndRv assigns, so
     * swapping them throws UninitializedPropertyAccessException.
     */
    override fun init() {
        initLoadingTips()
        initRefreshAndRv()
        initHeadView()
    }

    override fun showError(showErrorView: Boolean, errorStr: String?) {
        super.showError(showErrorView)
        Toast.makeText(mContext, errorStr, Toast.LENGTH_LONG).show()
    }

    /**
     * Hands the current presenter.model.newsList to mRvAdapter.J1.
     */
    override fun showLoading2() {
        mRvAdapter.J1(presenter.model.newsList)
    }

    /**
     * The event with isShow = false is posted only when refreshLayout.b0() returns true, right
     * after B() is called.
     */
    override fun hideLoading() {
        if (mBinding.refreshLayout.b0()) {
            mBinding.refreshLayout.B()
            //通知主页底部更新和更新至顶
            RxBus.getDefault().post(
                MainActivityBottomItemNewsButtonUpdateEvent(
                    isShow = false,
                    fromTop = false,
                    fromType = "Xiangying"
                )
            )

        }
    }

    /**
     * An empty bannerList leaves the header banner as it was, since setData ignores empty lists.
     */
    override fun showError2() {
        headView.setData(presenter.model.bannerList)
    }

    override fun jumpToRouter(router: BaseRouter) {
        IntentUtil.startActivity(mContext, router)
    }

    override fun onDestroyView() {
        BaseApplication.sTextSizeProgress.removeObservers(mContext.lifecycleOwner()!!)
        super.onDestroyView()
    }

    /**
     * Needs headView and mRvAdapter from init. Data is requested only when mRvAdapter.g0() is
     * empty, so returning to a filled list does not reload. The posted event uses the same > 0
     * rule as the scroll listener.
     */
    override fun onResume() {
        super.onResume()
        headView.setBannerAutoScrollState(true)
        if (mRvAdapter.g0().isEmpty()) {
            presenter.loadData()
        }
        //注册
        RxBus.getDefault().register(this)
        //通知主页更新底部和更新至顶
        RxBus.getDefault().post(
            MainActivityBottomItemNewsButtonUpdateEvent(
                isShow = (mBinding.xiangyingRecyclerview.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() > 0, fromTop = false, fromType = "Xiangying"
            )
        )
    }

    override fun onPause() {
        super.onPause()
        headView.setBannerAutoScrollState(false)
        RxBus.getDefault().unregister(this)
    }

    override fun isUserDataBinding(): Boolean {
        return true
    }

    override fun setContentView(): Int {
        return R.layout.fragment_xiangying
    }

    override fun createPresenter(): XiangYingPresenter {
        return XiangYingPresenter(this)
    }

}
