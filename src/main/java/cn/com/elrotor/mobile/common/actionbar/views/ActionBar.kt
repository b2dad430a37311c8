package cn.com.elrotor.mobile.common.actionbar.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.actionbar.ActionBarParams
import cn.com.elrotor.mobile.common.views.smarttablayout.MySmartTabLayout
import com.angcyo.tablayout.DslTabLayout

/**
 * The View form of the action bar (ActionBarComposable) for View pages: one row of the slots that
 * params.itemsArrayId names; "title" shows params.title, "smart_tab_layout" / "dsl_tab_layout"
 * hold the page's tab row (id mSmartTabLayoutCloud). params.backgroundImageUrl, a drawable id,
 * is its background.
 */
@SuppressLint("ViewConstructor")
class ActionBar(context: Context?, params: ActionBarParams) : LinearLayout(context) {
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        if (!params.isDisplayActionBar) visibility = GONE
        (params.backgroundImageUrl as? Int)?.let { setBackgroundResource(it) }
        val height = resources.getDimensionPixelSize(R.dimen.action_bar_view_height)
        if (params.itemsArrayId != 0) for (slot in resources.getStringArray(params.itemsArrayId)) {
            val view: View = when (slot) {
                "title" -> TextView(context).apply {
                    text = params.title
                    textSize = 18f
                    gravity = Gravity.CENTER
                }
                "smart_tab_layout" -> MySmartTabLayout(context)
                "dsl_tab_layout" -> DslTabLayout(context!!, null)
                else -> continue
            }
            if (slot != "title") view.id = R.id.mSmartTabLayoutCloud
            addView(view, LayoutParams(0, height, 1f))
        }
    }
}
