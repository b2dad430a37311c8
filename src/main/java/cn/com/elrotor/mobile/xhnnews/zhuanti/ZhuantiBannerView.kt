/*
 * Wraps a ViewPager whose pages are built on demand from the mutable banners list: the adapter
 * creates one center-cropped ImageView per position, loads the slide's picture into it and adds it
 * to the container, then removes it when the pager drops that page. Changing the slides takes two
 * calls in order: setBannerList to swap the list, then notifyBannerChanged so the pager rebuilds
 * its pages from the new list.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_banner
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.utils.CommonTools

/**
 * The banner of a topic's head: its slides' pictures side by side to swipe through; a tap opens
 * the slide's router. [bannerLayout] is the view to place.
 */
class ZhuantiBannerView(private val context: Context, private var banners: ArrayList<Zhuanti_banner>) {
    private val pagerAdapter = object : PagerAdapter() {
        override fun getCount() = banners.size

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        // POSITION_NONE marks every existing page as gone on notifyDataSetChanged, so the pager
        // destroys them and instantiates fresh ones from the current list instead of keeping old
        // images at their positions.
        override fun getItemPosition(obj: Any) = PagerAdapter.POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val banner = banners[position]
            val image = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                contentDescription = banner.title
                setOnClickListener { IntentUtil.startActivityByRouter(context, banner.router) }
            }
            CommonTools.loadImage(context, banner.pic, image, 0, 0)
            container.addView(image)
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    val bannerLayout: View = ViewPager(context).apply {
        adapter = pagerAdapter
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun setBannerList(list: ArrayList<Zhuanti_banner>) {
        banners = list
    }

    fun notifyBannerChanged() {
        pagerAdapter.notifyDataSetChanged()
    }
}
