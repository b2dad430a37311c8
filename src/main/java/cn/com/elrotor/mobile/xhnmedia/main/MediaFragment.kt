/*
 * Builds a tabbed media screen: an action bar holding a tab strip, above a ViewPager whose pages
 * depend on BaseApplication.sIsXinhunan. When the flag is true, three fixed pages are shown and
 * linked to a DslTabLayout. Otherwise the pages come from AppConfigInstance's short video list and
 * are linked to a MySmartTabLayout. onViewCreated runs initActionBar, initPages and initViewPager
 * in that order, because the pager setup reads both the tab layout fields and the pages list. The
 * fragment also listens on RxBus for page jumps and passes visibility changes down to the current
 * child page.
 */
package cn.com.elrotor.mobile.xhnmedia.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager

import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.rxbusevent.JumpToNavigationItemPageIndexEvent
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment
import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.common.actionbar.ActionBarParams
import cn.com.elrotor.mobile.common.actionbar.tablayout.ThemeManager
import cn.com.elrotor.mobile.common.actionbar.views.ActionBar
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.router.xhnmedia.XhnmediaRouter
import cn.com.elrotor.mobile.common.views.smarttablayout.MySmartTabLayout
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.FragmentMediaBinding
import cn.com.elrotor.mobile.xhnmedia.live.ui.home.VideoLiveHomeFragment
import cn.com.elrotor.mobile.xhnmedia.live.ui.home.benshipin.BenVideoLiveHomeFragmentV2
import cn.com.elrotor.mobile.xhnmedia.video.VideoFragment
import cn.com.elrotor.mobile.xhnmedia.witness.home.MediaWebPageFragment
import cn.com.elrotor.mobile.xhnmedia.witness.home.WitnessHomeFragment

import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

import cn.com.elrotor.mobile.wxhn.statistical.Monitor

class MediaFragment : BaseMvpFragment<BasePresenterInterface<*>>(){
    /**
     * Stays null when initViewPager finds no pages; onHiddenChanged and setUserVisibleHint return
     * early in that case.
     */
    private var pagerAdapter: MediaPagerAdapter? = null
    lateinit var pages: FragmentPagerItems
    /**
     * Only one of these two is assigned, depending on sIsXinhunan, and both are looked up by the
     * same view id.
     */
    private var smartTabLayout: MySmartTabLayout? = null
    private var dslTabLayout: DslTabLayout? = null
    private lateinit var actionBar: ActionBar
    /**
     * Assigned in getDataBindingView, which has to run before onViewCreated uses it.
     */
    lateinit var binding: FragmentMediaBinding

    private fun initActionBar() {
        val actionBarParams = ActionBarParams()
        // The action bar's item config array is chosen by the same flag that later picks the tab
        // layout type.
        actionBarParams.itemsArrayId =
            if (BaseApplication.sIsXinhunan) R.array.action_bar_config_for_media_tabs
            else R.array.action_bar_config_for_media_tabs_xhncloud
        actionBarParams.title = ""
        // The background image is set only when this boolean resource is true.
        if (resources.getBoolean(R.bool.is_show_other_topbar_bg)) {
            actionBarParams.backgroundImageUrl = R.drawable.other_topbar_bg
        }
        actionBarParams.isXhnCloud = !BaseApplication.sIsXinhunan
        actionBar = ActionBar(context, actionBarParams)
        // Index 0 puts the action bar ahead of any other child already in the container.
        binding.actionBarContainer.addView(actionBar, 0)
        if (BaseApplication.sIsXinhunan) {
            // The same view id is cast to DslTabLayout here and to MySmartTabLayout below, so each
            // flag's action bar layout must hold the matching type.
            dslTabLayout = actionBar.findViewById<View>(R.id.mSmartTabLayoutCloud) as DslTabLayout
        } else {
            smartTabLayout = actionBar.findViewById<View>(R.id.mSmartTabLayoutCloud) as MySmartTabLayout
            smartTabLayout!!.setCustomTabView(R.layout.media_tab_layout_cloud, R.id.custom_tab_title)
            // Title style changes are turned off when the isBenShiPin resource is true.
            smartTabLayout!!.setChangeTitleStyleEnable(!BaseApplication.INSTANCE!!.resources.getBoolean(R.bool.isBenShiPin))
        }
    }

    /**
     * 初始化页面
     */
    private fun initPages() {
        pages = FragmentPagerItems(requireContext())
        if (BaseApplication.sIsXinhunan) {
            // Each fixed page gets this fragment's own arguments, or an empty Bundle when there
            // are none.
            pages.add(
                FragmentPagerItem.of("直播",
                    VideoLiveHomeFragment::class.java,
                    arguments ?: Bundle()))
            pages.add(
                FragmentPagerItem.of("目击者",
                    WitnessHomeFragment::class.java,
                    arguments ?: Bundle()))
            pages.add(
                FragmentPagerItem.of("视频",
                    VideoFragment::class.java,
                    arguments ?: Bundle()))
        } else {
            // A null short video list adds no pages, and initViewPager then skips all pager setup.
            // Type "1" maps to WitnessHomeFragment. Type "2" maps to BenVideoLiveHomeFragmentV2
            // only when isBenShiPin is true. Any other entry, including "2" without isBenShiPin,
            // becomes a web page for its url.
            AppConfigInstance.getShortVideoList()?.forEach {
                if ("1" == it.type) {
                    pages.add(FragmentPagerItem.of(
                        it.title,
                        WitnessHomeFragment::class.java,
                        arguments))
                } else if ("2" == it?.type && BaseApplication.INSTANCE!!.resources.getBoolean(R.bool.isBenShiPin)) {
                    //本视频Fragment
                    val newsListParams = NewsListParams()
                    newsListParams.title = it.title
                    val bundle = Bundle()
                    // The params are passed to the page as a JSON string under this key.
                    bundle.putString("NewsListFragmentParams", GsonUtils.toJsonString(newsListParams))
                    bundle.putString("url", "1111")
                    pages.add(FragmentPagerItem.of(it.title, BenVideoLiveHomeFragmentV2::class.java, bundle))

                } else {
                    val bundle = Bundle()
                    bundle.putString("url", it.url)
                    pages.add(FragmentPagerItem.of(
                        it.title,
                        MediaWebPageFragment::class.java,
                        bundle))
                }
            }
        }
    }

    private fun initViewPager() {
        if (pages.size > 0) {
            // Using childFragmentManager makes the pages children of this fragment.
            pagerAdapter = MediaPagerAdapter(childFragmentManager, pages)
            binding.mViewPager.adapter = pagerAdapter
            binding.mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                // Only positions 0 and 1 send an analytics event; other positions send nothing.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> Monitor.getInstance().onEvent("video")
                        1 -> Monitor.getInstance().onEvent("audio")
                        else -> {
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })

            // Keeps up to three pages on each side of the current one alive, so all three fixed
            // pages stay created.
            binding.mViewPager.offscreenPageLimit = 3
            if (BaseApplication.sIsXinhunan) {
                initDslTabLayout()
            } else {
                smartTabLayout?.setViewPager(binding.mViewPager)
            }
            // The start page comes from the router. It is set after the tab layout is linked, so
            // the tab strip shows the same selection.
            binding.mViewPager.currentItem = XhnmediaRouter.mediaPageIndex
            // The theme is applied only on the MySmartTabLayout path.
            if (!BaseApplication.sIsXinhunan) {
                //换肤
                ThemeManager.getInstance().applyTheme(this, smartTabLayout, pagerAdapter, binding.mViewPager, true)
            }
        }
    }

    private fun initDslTabLayout() {
        if (dslTabLayout == null) {
            return
        }
        // One TextView tab is added per page, in page order, so each tab index matches its page
        // index. This is required before ViewPager1Delegate links the two.
        pages.forEach {
            val tv = View.inflate(requireContext(), R.layout.item_media_tablayout_view, null) as TextView
            tv.text = it.title
            dslTabLayout?.addView(tv)

        }
        // 缺省策略自动关联
        ViewPager1Delegate.install(binding.mViewPager, dslTabLayout!!)
    }

    /**
     * Acts only on events whose tabId is "3" and selects the page at event.index. An index outside
     * the page range is passed straight to the ViewPager.
     */
    @Subscribe
    fun onJumpToPageIndex(event: JumpToNavigationItemPageIndexEvent) {
        if (event.tabId == "3") {
            binding.mViewPager.currentItem = event.index
        }
    }

    override fun init() {
    }

    /**
     * Returns 0 because the view is supplied by getDataBindingView while isUserDataBinding returns
     * true.
     */
    override fun setContentView(): Int {
        return 0
    }

    override fun getDataBindingView(viewGroup: ViewGroup?): View? {
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing false means the inflater does not attach the view; viewGroup only provides the
        // layout params.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_media, viewGroup, false)
        return binding.root
    }

    override fun isUserDataBinding(): Boolean {
        return true
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call at the end of onViewCreated.
        RxBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (pagerAdapter == null) return
        // Tells the current child page it is visible when this fragment is shown and hidden when
        // it is hidden.
        if (pagerAdapter!!.getFragment(binding.mViewPager, binding.mViewPager.currentItem) != null) {
            pagerAdapter!!.getFragment(binding.mViewPager, binding.mViewPager.currentItem).setUserVisibleHint(!hidden)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar()
        initPages()
        initViewPager()
        // Registering last means a jump event is handled only after the pager has its adapter.
        RxBus.getDefault().register(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Logcat.D("NewsIndicatorFragment", "onHiddenChanged-------$this---------$isVisibleToUser")
        super.setUserVisibleHint(isVisibleToUser)
        if (pagerAdapter == null) return
        // Passes the same visibility flag straight to the current child page.
        if (pagerAdapter!!.getFragment(binding.mViewPager, binding.mViewPager.currentItem) != null) {
            pagerAdapter!!.getFragment(binding.mViewPager, binding.mViewPager.currentItem).setUserVisibleHint(isVisibleToUser)
        }
    }
}
