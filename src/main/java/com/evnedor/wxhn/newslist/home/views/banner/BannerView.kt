/*
 * Shows a horizontally scrolling ad carousel. setData builds a BannerPagerAdapter from the view
 * model's News_ad list plus one dot indicator per item, or shows the empty placeholder when the
 * list is empty. Auto-scroll moves every 3000 ms and is switched on and off by onResume, onPause
 * and window visibility changes, which also maintain the isResumed flag that gates page-change
 * handling. When a selected page has a miniUrl, auto-scroll stops and that page's item view is
 * notified; a BannerVideoNextEvent arriving over RxBus then advances the pager. Both constructors
 * run initView before setupPager, and the RxBus registration made in initView is undone by
 * onDestroy.
 */
package com.evnedor.wxhn.newslist.home.views.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.IActionListener
import cn.com.elrotor.mobile.base.customview.IView
import cn.com.elrotor.mobile.common.db.tables.News_ad
import cn.com.elrotor.mobile.common.rxbusevent.video.BannerVideoNextEvent
import cn.com.elrotor.mobile.common.utils.ViewPagerUtil
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.banner.banneritemview.vocvideoview.BannerVideoPlayerV2
import com.evnedor.wxhn.newslist.home.views.banner.banneritemview.vocvideoview.VocVideoView
import com.tmall.ultraviewpager.UltraViewPager

/**
 * 首页广告条
 */
class BannerView : LinearLayout, IView<BaseViewModel> {

    private  var actionListener: IActionListener? = null

    private lateinit var ultraViewPager: UltraViewPager
    private var adapter: BannerPagerAdapter? = null
    private lateinit var indicatorLayout: LinearLayout

    /**
     * Pixel size of each square indicator dot. Half of it is used as the left and right margin, so
     * neighbouring dots sit one dot-width apart.
     */
    private var indicatorSize: Int = BaseApplication.INSTANCE!!.resources.getDimensionPixelOffset(R.dimen.x5)
    private lateinit var bannerNullView: ImageView
    /**
     * Set by onResume, onPause and window visibility changes. While false, page selection only
     * moves the indicator, and BannerVideoNextEvent is ignored.
     */
    private var isResumed: Boolean = false
    //轮播图比例：11、43、83，其他值使用默认布局
    private var ratio = -1

    /**
     * Auto-scroll is toggled only when a non-empty adapter exists, because setData never creates
     * an adapter for an empty list. Turning scrolling off also resets the shared banner video
     * player, even when there are no items.
     */
    private fun setAutoScrollStatus(status: Boolean) {
        if (adapter != null) {
            if(adapter?.items?.isNotEmpty() == true) {
                ultraViewPager.setAutoScrollState(status)
            }
        }
        if (!status) {
            BannerVideoPlayerV2.getInstance().reset()
        }
    }

    companion object {
        /**
         * Reads VocVideoView's static playing state, so callers can check it without a BannerView
         * instance.
         */
        public fun isVideoPlaying(): Boolean {
            return VocVideoView.isVideoPlaying()
        }
    }

    /**
     * Delivered through RxBus after initView registers this view. It only advances while resumed,
     * so a paused or hidden banner does not move.
     */
    @Subscribe
    fun onBannerVideoNext(event: BannerVideoNextEvent) {
        if (isResumed) {
            ultraViewPager.scrollNextPage()
        }
    }
    /**
     * The ratio selects the layout: 11, 43 and 83 each have their own layout, and any other value
     * uses the default.
     */
    constructor(context: Context, bannerViewRatio: Int) : super(context) {
        ratio = bannerViewRatio
        initView(context, bannerViewRatio)
        setupPager()
    }

    /**
     * Views inflated from XML always get the default layout, because the ratio is fixed at -1.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context, -1)
        setupPager()
    }

    /**
     * Must run before setupPager and setData, since it assigns the lateinit views they use. It
     * runs from the constructors, before the view is attached, so rootView is still this view.
     */
    fun initView(context: Context?, bannerViewRatio: Int) {
        // A null context turns this cast into a thrown exception.
        var inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        when(bannerViewRatio) {
            11 -> this.addView(inflater.inflate(R.layout.news_list_item_banner_view11, this, false))
            43 -> this.addView(inflater.inflate(R.layout.news_list_item_banner_view43, this, false))
            83 -> this.addView(inflater.inflate(R.layout.news_list_item_banner_view83, this, false))
            else -> this.addView(inflater.inflate(R.layout.news_list_item_banner_view, this, false))
        }
        ultraViewPager = this.rootView.findViewById(R.id.ultra_viewpager) as UltraViewPager
        indicatorLayout = this.rootView.findViewById(R.id.indicator_ll) as LinearLayout
        bannerNullView = this.rootView.findViewById(R.id.banner_null) as ImageView

        // Each construction registers once. onDestroy must be called to remove the registration.
        RxBus.getDefault().register(this)
    }

    /**
     * Marks the dot at position as focused and every other dot as unfocused. For example, 3 items
     * with position 1 gives unfocused, focused, unfocused. Indices without a child view are
     * skipped, and a non-null adapter is required.
     */
    private fun setIndicatorPosition(position: Int) {
        var adapterCount = adapter!!.items.size
        var i = 0
        while (i < adapterCount) {
            if (indicatorLayout.getChildAt(i) != null) {
                var itemImageView = indicatorLayout.getChildAt(i) as ImageView
                if (i == position) {
                    itemImageView.setImageResource(R.mipmap.icon_banner_focus)
                } else {
                    itemImageView.setImageResource(R.mipmap.icon_banner_unfocus)
                }
            }
            i++
        }
    }

    /**
     * Clears the dot row and rebuilds it, one dot per adapter item, with dot 0 focused. For
     * example, 4 items with indicatorSize 5 px give four 5×5 dots with 2 px margins on each side
     * (5/2 uses integer division). A non-null adapter is required, so this is only called after
     * setData assigns one.
     */
    fun createIndicators() {
        indicatorLayout.removeAllViews()

        var adapterCount = adapter!!.items.size
        var i = 0
        while (i < adapterCount) {
            when (i) {
                0 -> {
                    var indicator = ImageView(this.context)
                    indicator.setImageResource(R.mipmap.icon_banner_focus)

                    var indicatorLp =
                        LinearLayout.LayoutParams(indicatorSize, indicatorSize)
                    indicatorLp.setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                    indicator.setLayoutParams(indicatorLp)
                    indicatorLayout.addView(indicator)
                }
                else -> {
                    var indicator = ImageView(this.context)
                    indicator.setImageResource(R.mipmap.icon_banner_unfocus)

                    var indicatorLp =
                        LinearLayout.LayoutParams(indicatorSize, indicatorSize)
                    indicatorLp.setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                    indicator.setLayoutParams(indicatorLp)
                    indicatorLayout.addView(indicator)
                }
            }
            i++
        }
    }
    fun getData(): List<News_ad> {
        // Returns an empty list until setData receives a non-empty list.
        return adapter?.items ?: ArrayList<News_ad>()
    }
    fun setupPager() {
        ultraViewPager.setAutoScroll(3000)
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)

        ultraViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                if (this@BannerView.adapter != null) {
                    if(adapter?.items?.isNotEmpty() == true) {
                        // The indicator follows currentItem even while paused. The auto-scroll and
                        // video handling below only run while resumed.
                        setIndicatorPosition(ultraViewPager.currentItem)
                        if (isResumed) {
                            val adItem = adapter!!.items.get(ultraViewPager.currentItem)
                            // Pages without a miniUrl keep auto-scrolling. A page with one stops
                            // auto-scroll, and moving on is left to a BannerVideoNextEvent or a
                            // swipe.
                            if (adItem.miniUrl.isNullOrEmpty()) {
                                ultraViewPager.setAutoScrollState(true)
                            } else {
                                ultraViewPager.setAutoScrollState(false)
                                val itemView = adapter!!.getItemView(ultraViewPager.getCurrentItem())

                                // A null item view is skipped, so the page is still selected but
                                // not notified.
                                if (itemView != null) {
                                    itemView.onSelected()
                                }
                            }
                        }
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun setData(data: BaseViewModel?) {
        // data must be a BannerViewModel, otherwise this cast throws.
        val viewModel = data as BannerViewModel
        // A non-empty list replaces the adapter and rebuilds the dots. An empty list only shows
        // the placeholder and keeps any earlier adapter and dots.
        if (viewModel.data.isNotEmpty()) {
            adapter = BannerPagerAdapter(viewModel.data)
            ultraViewPager.setAdapter(adapter)
            createIndicators()
            // Syncs the dots with the pager's current page after the adapter is replaced.
            setIndicatorPosition(ultraViewPager.currentItem)
            bannerNullView.visibility = View.GONE
        } else {
            bannerNullView.visibility = View.VISIBLE

        }
    }

    override fun onPause() {
        isResumed = false
        setAutoScrollStatus(false)
    }

    override fun onResume() {
        isResumed = true
        setAutoScrollStatus(true)
    }

     override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Only acts while ViewPagerUtil reports this view is on the current page. In that case,
        // VISIBLE behaves like onResume, and INVISIBLE or GONE behave like onPause.
        if (ViewPagerUtil.isInCurrentPage(this)) {
            when(visibility) {
                View.VISIBLE -> {
                    isResumed = true
                    setAutoScrollStatus(true)
                }
                View.INVISIBLE, View.GONE -> {
                    isResumed = false
                    setAutoScrollStatus(false)
                }
            }
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in initView.
        RxBus.getDefault().unregister(this)
    }

    override fun setActionListener(actionListener: IActionListener?) {
        this.actionListener = actionListener
    }

    override fun setStyle(style: Int) {
    }

}
