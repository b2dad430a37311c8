/*
 * Computes per-item offsets for a grid RecyclerView: each item's left inset grows with its column
 * index, and every item after the first row gets a fixed 10dp top gap.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.util.Tools;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public Context context;
    public int totalSpace;
    public int spanCount;

    public SpaceItemDecoration(Context context, int totalSpace, int spanCount) {
        this.totalSpace = totalSpace;
        this.context = context;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // This is the per-gap share minus the per-column share of totalSpace, both with integer
        // division. For example, totalSpace 30 and spanCount 4 give 30/3 - 30/4 = 10 - 7 = 3, so
        // columns 0 to 3 get left insets 0, 3, 6 and 9. spanCount must be above 1, since 1 divides
        // by zero.
        int separation = (totalSpace / (spanCount-1)) -  (totalSpace / spanCount);
        outRect.left = separation * (childAdapterPosition % spanCount);
        // Adapter positions below spanCount form the first row, which gets no top gap.
        if (parent.getChildAdapterPosition(view) >= spanCount) {
            outRect.top = Tools.dip2px(context, 10);
        }else {
            outRect.top = 0;
        }
    }
}
