// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: a layout
// around one scrolling child; pulling down while the child is at its top (and refresh is enabled)
// starts a refresh, which lasts until finishRefresh(); a multi-purpose listener hears of that pull first.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private RefreshHeader refreshHeader;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    /** Ends a load of the next page (success or not). */
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    /** Ends a load of the next page after delayed ms (at once here). */
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore();
    }

    /** The footer view under the content: this stand-in draws none. */
    public RefreshFooter getRefreshFooter() {
        return null;
    }

    /** Puts the header view above the content (it shows while refreshing in the real library). */
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        refreshHeader = header;
        return this;
    }

    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    /** Asks for the next page as if the user had pulled up at the end; false when disabled or loading. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || loading || onLoadMoreListener == null) return false;
        loading = true;
        onLoadMoreListener.onLoadMore(this);
        return true;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Whether a next page is being loaded (between the load-more call and finishLoadMore). */
    public boolean isLoading() {
        return loading;
    }

    /** Starts a refresh as if the user had pulled; false when disabled or already refreshing. */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing) return false;
        refreshing = true;
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && enableRefresh && !refreshing
                && ev.getY() - downY > touchSlop * 4
                && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1))) {
            if (multiPurposeListener != null) multiPurposeListener.onHeaderPulling(refreshHeader, 1f, (int) (ev.getY() - downY), 0, 0);
            autoRefresh();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop * 4
                && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(1))) {
            autoLoadMore();
        }
        return false;
    }
}
