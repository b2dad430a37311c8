// Stand-in for XPopup's com.lxj.xpopup.core.CenterPopupView (XPopup is served by no registry): a
// popup whose layout sits in the middle of the window, no wider than getMaxWidth() (0: no limit).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    protected int getMaxWidth() {
        return 0;
    }

    @Override
    protected FrameLayout.LayoutParams implLayoutParams() {
        int max = getMaxWidth();
        return new FrameLayout.LayoutParams(max > 0 ? Math.min(max, getResources().getDisplayMetrics().widthPixels)
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
