/*
 * Reserves space for and draws thin light grey lines below and to the right of the children of a
 * grid RecyclerView. getItemOffsets leaves a bottom gap under every item and a right gap on every
 * item except the last column. onDraw then paints a bottom strip and a right strip for each
 * visible child. Both the offsets and the strips use dividerSize, so they line up only while that
 * value stays the same between the two calls.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridDividerDecoration extends RecyclerView.ItemDecoration{
    public Paint paint;
    public int spanCount;
    public int dividerSize=1;
    /**
     * The constructor copies this colour into paint once, so changing the field afterwards does
     * not recolour paint.
     */
    public int dividerColor= Color.rgb(227,227,227);

    public GridDividerDecoration(int spanCount) {
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        this.spanCount=spanCount;
    }

    public void drawHorizontalDivider(Canvas c, View childView) {
        int left = childView.getLeft();
        int right = childView.getRight();
        // Fills the strip of height dividerSize directly under the child, where getItemOffsets
        // left its bottom gap.
        c.drawRect(left, childView.getBottom(), right, childView.getBottom() + dividerSize, paint);
    }

    public void drawVerticalDivider(Canvas c, View childView) {
        int left = childView.getRight();
        int right = left + dividerSize;
        int top = childView.getTop();
        // Extended by dividerSize so the vertical strip also covers the corner where it meets the
        // horizontal strip below.
        int bottom = childView.getBottom() + dividerSize;
        c.drawRect(left, top, right, bottom, paint);
    }

    /**
     * itemCount is not read here; the result depends only on the span index and span size looked
     * up for position.
     */
    public final boolean isLastColumn(GridLayoutManager layoutManager, int itemCount, int position) {
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.U();
        int spanCount = layoutManager.Q();
        int spanIndex = lookup.e(position, spanCount);
        int spanSize = lookup.f(position);
        if (this.spanCount == 1) {
            return spanIndex + spanSize == spanCount;
        } else {
            // Example with a local spanCount of 3: an item with span index 2 and span size 1
            // ends at span 3, which is last. Span index 1 and span size 1 is not.
            return spanIndex + spanSize == spanCount;
        }
    }
    public final boolean isLastRow(GridLayoutManager layoutManager, int itemCount, int position) {
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.U();
        int spanCount = layoutManager.Q();
        int spanIndex = lookup.e(position, spanCount);
        int spanSize = lookup.f(position);
        if (this.spanCount == 1) {
            // The float multiply keeps the division from truncating. Example: itemCount 10, local
            // spanCount 3: position 8 gives 2/3, which is at most 1, so true; position 6 gives
            // 4/3, so false.
            return (itemCount - position) / (spanCount*1.0f)<=1;
        } else {
            return spanIndex + spanSize == spanCount;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // The cast requires a GridLayoutManager and throws ClassCastException for any other layout
        // manager; a RecyclerView without an adapter fails on the next line.
        GridLayoutManager layoutManager = (GridLayoutManager) lm;
        int itemCount = parent.getAdapter().getItemCount();

        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).d();
        int right = isLastColumn(layoutManager, itemCount, pos) ? 0 : dividerSize;
        // The bottom offset is always dividerSize, so items in the last row also get a gap below
        // them.
        outRect.set(0, 0, right, dividerSize);

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // save and restore bracket the drawing so the canvas goes back to the RecyclerView in the
        // state it arrived in.
        c.save();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            drawHorizontalDivider(c, parent.getChildAt(i));
            drawVerticalDivider(c, parent.getChildAt(i));
        }
        c.restore();
    }
}
