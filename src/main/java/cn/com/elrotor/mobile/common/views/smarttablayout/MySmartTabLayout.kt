/*
 * Makes the tab of the pager's current page bold and all other tabs normal, and restyles them on
 * every page selection once setViewPager attaches a pager. The page count comes from the pager
 * this class keeps itself. Custom tab layouts are searched for the title id last passed to
 * setCustomTabView.
 */
package cn.com.elrotor.mobile.common.views.smarttablayout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout

/** SmartTabLayout whose selected tab's title is bold (unless turned off by setChangeTitleStyleEnable). */
class MySmartTabLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : SmartTabLayout(context, attrs) {
    /**
     * When false, styleTitles returns at once, so typefaces already set stay as they are.
     */
    private var changeTitleStyle = true

    fun setChangeTitleStyleEnable(enable: Boolean) {
        changeTitleStyle = enable
    }

    override fun setViewPager(viewPager: ViewPager?) {
        super.setViewPager(viewPager)
        // styleTitles reads the page count from this reference's adapter.
        this.viewPager = viewPager
        viewPager ?: return
        // Styles the tabs for the page shown now, because the listener only fires on later
        // selections.
        styleTitles(viewPager.currentItem)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = styleTitles(position)
        })
    }

    private fun styleTitles(selected: Int) {
        if (!changeTitleStyle) return
        // With no pager or no adapter the count is 0, so nothing is styled.
        for (i in 0 until (viewPager?.adapter?.count ?: 0)) {
            // A plain tab is the TextView itself; a custom tab is searched for the recorded title
            // id.
            val tab = getTabAt(i) ?: continue
            (tab as? TextView ?: tab.findViewById<TextView>(customTitleId))?.typeface =
                if (i == selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }

    private var customTitleId = 0
    private var viewPager: ViewPager? = null

    override fun setCustomTabView(layoutResId: Int, textViewId: Int) {
        super.setCustomTabView(layoutResId, textViewId)
        customTitleId = textViewId
    }
}
