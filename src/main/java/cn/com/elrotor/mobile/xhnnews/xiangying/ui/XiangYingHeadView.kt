/*
 * Builds the list's banner header: inflates item_xiangying_header into this LinearLayout,
 * configures its UltraViewPager, and listens to the host RecyclerView so the banner is hidden
 * while item 0 is off screen. The banner stays empty until setData receives a non-empty list,
 * which creates bannerAdapter and then wires the page indicator through setupBanner. The
 * auto-scroll switch and the indicator update both check bannerAdapter first, so calls made before
 * data arrives do nothing.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.databinding.ItemXiangyingHeaderBinding
import cn.com.elrotor.mobile.xhnnews.xiangying.adapter.XYBannerAdapter
import cn.com.elrotor.mobile.xhnnews.xiangying.adapter.XYUltraScaleTransformer
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XY_home_head

import com.tmall.ultraviewpager.BannerViewPager
import com.tmall.ultraviewpager.UltraViewPager

@SuppressLint("ViewConstructor")
class XiangYingHeadView(context: Context?, recyclerView: RecyclerView) :
    LinearLayout(context) {
    /**
     * Set by initView before initBanner runs, and every method below reads it.
     */
    lateinit var headerView: ItemXiangyingHeaderBinding
    var recyclerView: RecyclerView

    /**
     * Null until setData gets a non-empty list; its count guards auto scroll and indicator
     * updates.
     */
    var bannerAdapter: XYBannerAdapter? = null

    /**
     * The layout is inflated with this as parent but not attached, so addView adds its root only
     * after the banner is configured.
     */
    fun initView() {
        headerView = DataBindingUtil.inflate(
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            R.layout.item_xiangying_header,
            this,
            false
        )
        initBanner()
        addView(headerView.root)
    }

    /**
     * Adds a second scroll listener to the same RecyclerView the fragment listens to, and needs
     * recyclerView already set.
     */
    fun initBanner() {
        //设置banner滑动模式
        headerView.ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
        //设置显示的页面左右的页面间隔
        headerView.ultraViewPager.setMultiScreen(0.8f)
        headerView.ultraViewPager.setItemRatio(1.0)
        headerView.ultraViewPager.setRatio(2.0f)
        //设置页面自动切换间隔
        headerView.ultraViewPager.setAutoScroll(5000)
        headerView.ultraViewPager.setInfiniteLoop(true)
        headerView.ultraViewPager.v(false, XYUltraScaleTransformer())
        //添加recyclerView滚动监听
        recyclerView.addOnScrollListener(RecyclerViewListener())
    }

    /**
     * Four banners give four indicator dots; each page selection then passes currentItem and the
     * adapter count to the indicator.
     */
    fun setupBanner(dataSize: Int) {
        //设置indicator点数
        headerView.indicatorView.setIndicatorCount(dataSize)
        //设置banner页码
        headerView.ultraViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                if (bannerAdapter != null && bannerAdapter!!.count > 0) {
                    headerView.indicatorView.updateIndicator(
                        headerView.ultraViewPager.currentItem,
                        bannerAdapter!!.count
                    )
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        headerView.ultraViewPager.t()
    }

    /**
     * Does nothing until setData has supplied a non-empty list, so onResume and onPause can call
     * it at any time.
     */
    fun setBannerAutoScrollState(state: Boolean) {
        bannerAdapter?.let {
            if (it.count > 0) {
                headerView.ultraViewPager.setAutoScrollState(state)
            }
        }
    }

    /**
     * An empty list keeps any earlier adapter; each non-empty list builds a new adapter and a new
     * page listener.
     */
    fun setData(data: ArrayList<XY_home_head>) {
        if (data.size > 0) {
            bannerAdapter = XYBannerAdapter(context, data)
            headerView.ultraViewPager.setAdapter(bannerAdapter)
            setupBanner(data.size)
        }
    }

    /**
     * 设置banner是否隐藏
     * @param: flag:是否隐藏，false： 显示， true: 隐藏
     */
    fun setBannerHidden(flag: Boolean) {
        (headerView.ultraViewPager.viewPager as BannerViewPager).setBannerHide(flag)
    }

    /**
     * recyclerView滚动监听
     */
    inner class RecyclerViewListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            //获取recyclerView第一个可见的position
            val currentPos =
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // Hides the banner once item 0 is entirely off screen; an empty list gives -1 and
            // hides nothing. This runs on every scroll state change, including idle, and shows
            // the banner again once item 0 is the first visible item.
            if (currentPos >= 1) {
                //recyclerView滑动过程中，banner隐藏
                setBannerHidden(true)
            } else if (currentPos == 0) {
                setBannerHidden(false)
            }
        }
    }


    /**
     * recyclerView must be assigned before initView, because initBanner adds the scroll listener
     * to it.
     */
    init {
        this.recyclerView = recyclerView
        initView()
    }
}
