/*
 * Shows a label with an arrow icon, inflated from view_left_and_right. Whenever the label switches
 * between its expanded and collapsed text, the arrow animates to a fixed angle. Because the angle
 * is an absolute target, repeated calls do not add up. The two rotation fields decide which angle
 * each state uses, and expandDefault and collapseDefault change that mapping for all later calls.
 */
package cn.com.elrotor.mobile.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.elrotor.mobile.common.R

//左右箭头控件，切换状态时箭头旋转
class LeftAndRightView : LinearLayout {

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Attaches the inflated children to this layout, which is where the later lookups of tv
        // and ivArrow find them.
        LayoutInflater.from(this.context).inflate(R.layout.view_left_and_right, this, true)
    }

    var expandedRotation = 0f//默认展开态
    var collapsedRotation = 180f//默认收起态

    //展开态文字，箭头转到展开态角度
    fun expandText(text: String = context.getString(R.string.jx_jump_more1)) {
        (findViewById<View>(R.id.tv) as TextView).text = text
        (findViewById<View>(R.id.ivArrow) as ImageView).animate().rotation(expandedRotation).setDuration(animDuration).start()
    }

    //收起态文字，箭头转到收起态角度
    fun collapseText(text: String = context.getString(R.string.jx_jump_more2)) {
        (findViewById<View>(R.id.tv) as TextView).text = text
        (findViewById<View>(R.id.ivArrow) as ImageView).animate().rotation(collapsedRotation).setDuration(animDuration).start()
    }

    fun expandDefault() {
        // Swaps the angles: expanded becomes 180 and collapsed becomes 0, so the following
        // expandText turns the arrow to 180 degrees.
        collapsedRotation = 0f
        expandedRotation = 180f
        expandText()
    }

    fun collapseDefault() {
        collapsedRotation = 180f
        expandedRotation = 0f
        expandText()
    }

    fun setLabelText(text: String = context.getString(R.string.jx_jump_more1)){
        (findViewById<View>(R.id.tv) as TextView).text = text
    }

    companion object {
        const val animDuration = 300L
    }
}
