/*
 * Shows a text label beside an arrow image, changes the label, and turns the arrow with a 300 ms
 * bounce animation. showUpText turns the arrow to upRotation and showDownText to downRotation.
 * expandArrow and collapseArrow swap those angles and then call showUpText, so the arrow ends at
 * 180 degrees after expanding and at 0 after collapsing. setTitle changes only the text.
 */
package com.evnedor.wxhn.newslist.home.views.pulllayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.elrotor.mobile.common.R

class LeftAndRightView : LinearLayout {

    private var upRotation = 0f
    private var downRotation = 180f

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context?, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        // Passing true as attachToRoot adds the inflated children to this layout, which lets later
        // findViewById calls find tv and ivArrow.
        LayoutInflater.from(getContext()).inflate(R.layout.view_left_and_right, this, true)
    }

    fun showUpText(text: String = context.getString(R.string.jx_jump_more1)) {
        val tv = findViewById<TextView>(R.id.tv)
        tv.text = text
        val ivArrow = findViewById<ImageView>(R.id.ivArrow)
        ivArrow.animate().rotation(upRotation).setDuration(ANIMATION_DURATION).setInterpolator(BounceInterpolator()).start()
    }

    fun showDownText(text: String = context.getString(R.string.jx_jump_more2)) {
        val tv = findViewById<TextView>(R.id.tv)
        tv.text = text
        var ivArrow = findViewById<ImageView>(R.id.ivArrow)
        ivArrow.animate().rotation(downRotation).setDuration(ANIMATION_DURATION).setInterpolator(BounceInterpolator()).start()
    }

    fun expandArrow() {
        downRotation = 0f
        upRotation = 180f
        showUpText()
    }

    fun collapseArrow() {
        downRotation = 180f
        upRotation = 0f
        showUpText()
    }

    fun setTitle(text: String = context.getString(R.string.jx_jump_more1)) {
        val tv = findViewById<TextView>(R.id.tv)
        tv.text = text
    }

    companion object {
        private const val ANIMATION_DURATION = 300L
    }
}
