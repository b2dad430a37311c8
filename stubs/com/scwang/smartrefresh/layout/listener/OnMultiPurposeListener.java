// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): told of refresh and load more and of
// the header's and footer's moves; this stand-in reports the header's pull only.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface OnMultiPurposeListener extends OnRefreshListener, OnLoadMoreListener {
    void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight);

    void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight);

    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight);

    void onHeaderFinish(RefreshHeader header, boolean success);

    void onFooterPulling(RefreshFooter footer, float percent, int offset, int footerHeight, int maxDragHeight);

    void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int maxDragHeight);

    void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight);

    void onFooterFinish(RefreshFooter footer, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
