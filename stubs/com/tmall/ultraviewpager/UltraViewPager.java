/*
 * Stands in for UltraViewPager (com.alibaba.android:ultraviewpager, com.tmall.ultraviewpager), whose
 * served artifact is built on the pre-AndroidX support library. Only the members the app calls: a
 * view holding an androidx ViewPager that pages its adapter's views and can advance on its own.
 */
package com.tmall.ultraviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends RelativeLayout {

    /** The direction the pages move in. */
    public enum ScrollMode { HORIZONTAL }

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int autoScrollInterval;
    private boolean autoScrollOn;
    private boolean infiniteLoop = true;
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            scrollNextPage();
            handler.postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** Pages move horizontally, the only mode. */
    public void setScrollMode(ScrollMode mode) {
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(listener);
    }

    /** Turns on advancing to the next page every intervalInMillis. */
    public void setAutoScroll(int intervalInMillis) {
        autoScrollInterval = intervalInMillis;
        setAutoScrollState(true);
    }

    /** With false, advancing stops at the last page instead of going round to the first. */
    public void setInfiniteLoop(boolean on) {
        infiniteLoop = on;
    }

    /** Redraws the pages from the adapter's current data. */
    public void refresh() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /** Pauses (false) or resumes (true) the advancing that setAutoScroll turned on. */
    public void setAutoScrollState(boolean on) {
        handler.removeCallbacks(advance);
        autoScrollOn = on && autoScrollInterval > 0;
        if (autoScrollOn) handler.postDelayed(advance, autoScrollInterval);
    }

    /** Shows the next page, the first after the last. */
    public boolean scrollNextPage() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null || adapter.getCount() < 2) return false;
        int next = viewPager.getCurrentItem() + 1;
        if (!infiniteLoop && next >= adapter.getCount()) return false;
        viewPager.setCurrentItem(next % adapter.getCount(), next < adapter.getCount());
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollOn) setAutoScrollState(true);
    }
}
