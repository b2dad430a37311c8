// Stand-in for DslTabLayout's com.angcyo.tablayout.delegate.ViewPager1Delegate (served by no
// registry): keeps a ViewPager's page and a DslTabLayout's selected tab in step, both ways.
package com.angcyo.tablayout.delegate

import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout

class ViewPager1Delegate private constructor(private val viewPager: ViewPager, private val tabLayout: DslTabLayout) :
    ViewPager.SimpleOnPageChangeListener() {

    init {
        viewPager.addOnPageChangeListener(this)
        tabLayout.configTabLayoutConfig {
            onSelectIndexChange = { _, selectIndexList, _, fromUser ->
                val index = selectIndexList.firstOrNull() ?: -1
                if (fromUser && index >= 0 && index != viewPager.currentItem) viewPager.currentItem = index
            }
        }
    }

    override fun onPageSelected(position: Int) {
        tabLayout.setCurrentItem(position, true, false)
    }

    companion object {
        @JvmStatic
        fun install(viewPager: ViewPager, tabLayout: DslTabLayout): ViewPager1Delegate = ViewPager1Delegate(viewPager, tabLayout)
    }
}
