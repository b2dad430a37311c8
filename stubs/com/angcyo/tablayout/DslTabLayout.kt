// Stand-in for DslTabLayout's com.angcyo.tablayout.DslTabLayout (served by no registry): a row of
// tab views, one selected, with an indicator line under it; taps select and report the change.
package com.angcyo.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/** The indicator under the selected tab: a drawable, or else a line of indicatorColor. */
class DslTabIndicator {
    var indicatorColor: Int = 0xFF2196F3.toInt()
    var indicatorHeight: Int = 4
    var indicatorDrawable: Drawable? = null
}

/** What the layout reports: onSelectIndexChange(fromIndex, selectIndexList, reselect, fromUser). */
class DslTabLayoutConfig {
    var onSelectIndexChange: (fromIndex: Int, selectIndexList: List<Int>, reselect: Boolean, fromUser: Boolean) -> Unit =
        { _, _, _, _ -> }
}

class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val tabIndicator = DslTabIndicator()
    private val config = DslTabLayoutConfig()
    private val paint = Paint()

    /** The selected tab's index, -1 for none. */
    var currentItemIndex = -1
        private set

    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
    }

    fun configTabLayoutConfig(action: DslTabLayoutConfig.() -> Unit) {
        config.action()
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        child.setOnClickListener { setCurrentItem(indexOfChild(it), true, true) }
        if (currentItemIndex < 0) setCurrentItem(0, false, false)
    }

    override fun removeAllViews() {
        super.removeAllViews()
        currentItemIndex = -1
    }

    @JvmOverloads
    fun setCurrentItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        if (index < 0 || index >= childCount) return
        val from = currentItemIndex
        currentItemIndex = index
        for (i in 0 until childCount) getChildAt(i).isSelected = i == index
        invalidate()
        if (notify) config.onSelectIndexChange(from, listOf(index), from == index, fromUser)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tab = getChildAt(currentItemIndex) ?: return
        val top = height - tabIndicator.indicatorHeight
        val drawable = tabIndicator.indicatorDrawable
        if (drawable != null) {
            drawable.setBounds(tab.left, top, tab.right, height)
            drawable.draw(canvas)
        } else {
            paint.color = tabIndicator.indicatorColor
            canvas.drawRect(tab.left.toFloat(), top.toFloat(), tab.right.toFloat(), height.toFloat(), paint)
        }
    }
}
