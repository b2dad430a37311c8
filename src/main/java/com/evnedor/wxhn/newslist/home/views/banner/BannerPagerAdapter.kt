package com.evnedor.wxhn.newslist.home.views.banner

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import cn.com.elrotor.mobile.common.db.tables.News_ad
import com.evnedor.wxhn.newslist.home.views.banner.banneritemview.BannerItemView

/**
 * The banner's slides as pager pages: one BannerItemView per slide, made when first shown and
 * kept for getItemView.
 */
class BannerPagerAdapter(val items: List<News_ad>) : PagerAdapter() {
    private val views = SparseArray<BannerItemView>()

    /** The page of the slide at position, null until it has been shown. */
    fun getItemView(position: Int): BannerItemView? = views[position]

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position] ?: BannerItemView(container.context).also {
            it.setData(items[position])
            views.put(position, it)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        (item as BannerItemView).stopVideo()
        container.removeView(item)
    }
}
