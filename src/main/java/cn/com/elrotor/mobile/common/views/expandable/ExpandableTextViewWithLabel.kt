package cn.com.elrotor.mobile.common.views.expandable

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.elrotor.mobile.common.views.ExpandableTextView

/**
 * A description that shows its first lines and all of them on a tap ([expandableTextView]), with
 * a label under it saying which a tap does ("展开" / "收起").
 */
class ExpandableTextViewWithLabel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val expandableTextView = ExpandableTextView(context)
    private val label = TextView(context)

    init {
        orientation = VERTICAL
        addView(expandableTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        label.text = "展开"
        expandableTextView.setExpandListener(object : ExpandableTextView.OnExpandListener {
            override fun onExpand(view: ExpandableTextView) {
                label.text = "收起"
            }

            override fun onShrink(view: ExpandableTextView) {
                label.text = "展开"
            }
        })
        val toggle = OnClickListener { expandableTextView.toggle() }
        expandableTextView.setOnClickListener(toggle)
        label.setOnClickListener(toggle)
    }
}
