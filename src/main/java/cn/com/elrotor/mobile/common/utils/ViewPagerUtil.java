package cn.com.elrotor.mobile.common.utils;

import android.view.View;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

/**
 * Where a view sits among ViewPager pages.
 */
public class ViewPagerUtil {
    /**
     * True when view is on the page each enclosing ViewPager shows now (or has no ViewPager
     * around it); false when it is on a page scrolled away.
     */
    public static boolean isInCurrentPage(View view) {
        View child = view;
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ViewPager) {
                ViewPager pager = (ViewPager) parent;
                if (child.getLeft() - pager.getScrollX() >= pager.getWidth() || child.getRight() - pager.getScrollX() <= 0) {
                    return false;
                }
            }
            child = (View) parent;
        }
        return true;
    }
}
