/*
 * Item view that shows a module's live entries as a horizontal carousel, with the current entry's
 * title below it. setDataToView binds the view model and passes its list to the one pager adapter
 * created in init. The page-change listener keeps the title in step with the shown page. Two click
 * handlers open either the module's live list or the current entry's player page.
 */
package cn.com.elrotor.mobile.xhnmedia.live.views.live

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.viewpager.widget.ViewPager

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.ItemLiveViewBinding
import cn.com.elrotor.mobile.xhnmedia.live.ui.living.VideoLivingActivity

import com.tmall.ultraviewpager.UltraViewPager

import org.jetbrains.anko.internals.AnkoInternals

@SuppressLint("ViewConstructor")
class LiveView(context: Context) : BaseNewsListItemView<ItemLiveViewBinding, LiveViewModel>(context) {
    private val pagerAdapter: LivePagerAdapter

    override fun onRootClick(view: View) {
    }

    override fun setDataToView(data: LiveViewModel) {
        dataBinding.setViewModel(data)
        // With zero or one entry, the pager neither loops nor auto-scrolls. With two or more
        // entries, it loops and advances on the 3000 ms interval set in init.
        if (data.dataList.size <= 1) {
            dataBinding.viewPager.setAutoScrollState(false)
            dataBinding.viewPager.setInfiniteLoop(false)
        } else {
            dataBinding.viewPager.setInfiniteLoop(true)
            dataBinding.viewPager.setAutoScrollState(true)
        }
        // The same adapter gets the new list, is set on the pager again, and then refresh is
        // called, so the pager works from the new data.
        pagerAdapter.setData(data.dataList)
        dataBinding.viewPager.setAdapter(pagerAdapter)
        dataBinding.viewPager.refresh()
        // The title starts at the first entry, and later pages update it through onPageSelected.
        dataBinding.titleText.text = data.dataList[0].title
    }

    override fun setViewLayoutId(): Int = R.layout.item_live_view

    override fun onClick(v: View) {
    }

    // Opens the live list for this item's module
    private fun openLiveRoom(context: Context, liveView: LiveView, view: View) {
        AnkoInternals.internalStartActivity(context, VideoLivingActivity::class.java,
                arrayOf("module_id" to liveView.viewModel.module_id))
    }

    // Opens the player page of the currently shown item
    private fun openPlayerPage(liveView: LiveView, view: View) {
        // The entry is picked by the pager's current index, and the application instance is used
        // as the context.
        SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE,
                liveView.viewModel.dataList[liveView.dataBinding.viewPager.currentItem].playerPageUrl)
    }

    init {
        pagerAdapter = LivePagerAdapter(context, mutableListOf())
        dataBinding.viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
        dataBinding.viewPager.setAutoScroll(3000)
        dataBinding.viewPager.setOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Reads the pager's currentItem instead of the callback position, and writes the
                // title only when that index lies inside the list.
                if (viewModel.dataList != null && viewModel.dataList.size > dataBinding.viewPager.currentItem) {
                    dataBinding.titleText.text = viewModel.dataList[dataBinding.viewPager.currentItem].title
                }
            }
        })

        // Both listeners pass this view to the handlers, so they read whichever view model is
        // bound at click time rather than the one present during init.
        dataBinding.entryLayout.setOnClickListener { view ->
            openLiveRoom(context, this, view)
        }

        dataBinding.titleText.setOnClickListener { view ->

            openPlayerPage(this, view)
        }
        dataBinding.liveStateView.setLiveState("2")
        dataBinding.animationView.playAnimation()
    }
}
