// Stand-in for SmartRefreshLayout 1.x's footer type (see SmartRefreshLayout).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
