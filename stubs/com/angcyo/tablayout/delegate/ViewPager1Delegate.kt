// Stand-in for DslTabLayout's ViewPager link (com.angcyo.tablayout.delegate, served by no registry):
// selecting a tab shows its page, and a page shown selects its tab.
package com.angcyo.tablayout.delegate

import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout

class ViewPager1Delegate(val viewPager: ViewPager, val dslTabLayout: DslTabLayout?) {
    init {
        dslTabLayout?.configTabLayoutConfig {
            onSelectIndexChange = { _, selected, _, fromUser -> if (fromUser) viewPager.currentItem = selected.first() }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                dslTabLayout?.setCurrentItem(position, false)
            }
        })
    }

    companion object {
        fun install(viewPager: ViewPager, dslTabLayout: DslTabLayout?) = ViewPager1Delegate(viewPager, dslTabLayout)
    }
}
