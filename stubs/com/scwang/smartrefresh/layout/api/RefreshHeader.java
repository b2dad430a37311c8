// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a header shown while refreshing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
