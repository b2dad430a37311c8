// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the layout's states, as
// OnMultiPurposeListener.onStateChanged names them (this stand-in reports no state changes).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
}
