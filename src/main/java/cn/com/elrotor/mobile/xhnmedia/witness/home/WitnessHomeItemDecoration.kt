package cn.com.elrotor.mobile.xhnmedia.witness.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** [space] px between the cells of a grid of [spanCount] columns (a full-width row gets none). */
open class WitnessHomeItemDecoration(private val space: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        if (params.spanSize == spanCount) return
        outRect.left = space * params.spanIndex / spanCount
        outRect.right = space - space * (params.spanIndex + 1) / spanCount
        outRect.bottom = space
    }
}
