/*
 * A NestedScrollView whose content holds a ViewPager of result lists: the outer view scrolls first
 * on upward swipes and then hands flings on to the visible page's list. onNestedPreScroll takes
 * upward deltas until the outer content reaches its end; only after that does the inner list
 * scroll. fling finds the pager by R.id.mViewPager, picks the current page child by its position
 * and passes the velocity to the first RecyclerView found inside it.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.xhnsearch.R;

public class SearchNestedScrollview extends NestedScrollView {

    public SearchNestedScrollview(@NonNull Context context) {
        this(context, null);
    }

    public SearchNestedScrollview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchNestedScrollview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Hook run by both attribute constructors; the one-argument constructor reaches it through
     * them.
     */
    public void init() {
    }

    @Override
    public void fling(final int velocityY) {
        // The outer view flings first; the same velocity is then handed to the inner list so the
        // motion carries into the page.
        super.fling(velocityY);

        // Only positive velocity, which moves content toward its end, is passed on; flings the
        // other way stay with this view.
        if (velocityY > 0) {
            //当前正显示的Fragment

            ViewPager mViewPager = this.findViewById(R.id.mViewPager);
            if (mViewPager != null) {
                // Picks the page child laid out at the pager's current scroll position.
                View view = findCurrentPage(mViewPager);

                RecyclerView recyclerView = findViewByClass(view, RecyclerView.class);
                // No fling is passed on when the pager has no pages or the page holds no
                // RecyclerView, since the search then yields null.
                if (recyclerView != null) {

                    recyclerView.fling(0, velocityY);
                }
            }
        }
    }

    /**
     * Returns the non-decor child whose left edge lies closest to the pager's scrolled left edge,
     * or null when there is none. Example: pages 1080 wide, scrollX 1080 and padding 0 give a
     * target of 1080; children at left 0, 1080 and 2160 score 1080, 0 and 1080, so the second
     * wins. Ties keep the earlier child because the comparison is strict.
     */
    private View findCurrentPage(ViewPager pager) {
        View best = null;
        int bestDist = Integer.MAX_VALUE;
        int target = pager.getScrollX() + pager.getPaddingLeft();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Decor children are fixed pager decorations, not pages, so they must not be chosen.
            if (lp instanceof ViewPager.LayoutParams && ((ViewPager.LayoutParams) lp).isDecor) {
                continue;
            }
            int dist = Math.abs(child.getLeft() - target);
            if (dist < bestDist) {
                bestDist = dist;
                best = child;
            }
        }
        return best;
    }

    //当某个手指滑动事件未被子view处理时，手指上滑时父view优先滚动，父View.scrollY值增加
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Scroll range of the single content child: its height minus this view's height, so 3000
        // minus 2000 gives 1000.
        int allHeight = getChildAt(0).getMeasuredHeight() - getMeasuredHeight();

        //手势上拉并且当前scrollY < ScrollView滚动的高度,则让ScrollView内容滚动
        if (dy > 0 && getScrollY() < allHeight) {
            // Claiming the whole dy in consumed[1] leaves the child list nothing to scroll this
            // step; downward deltas are not consumed, so the child scrolls back first.
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    /**
     * 通过递归查找View
     */
    public final <T> T findViewByClass(View root, Class<T> t) {
        // Matches the exact runtime class, so a subclass of the requested type is not returned.
        if (root != null && root.getClass() == t)
            return (T) root;

        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                // Only ViewGroup children are searched, so a plain View of the requested class is
                // found only when it is the root itself.
                if (!(child instanceof ViewGroup)) {
                    continue;
                }
                T view = findViewByClass(child, t);
                if (view != null)
                    return view;
            }
        }
        return null;
    }
}
