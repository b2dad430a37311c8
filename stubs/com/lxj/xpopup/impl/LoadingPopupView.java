// Stand-in for XPopup's com.lxj.xpopup.impl.LoadingPopupView (XPopup is served by no registry): a
// centred spinner with an optional title under it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.R;
import com.lxj.xpopup.core.BasePopupView;

public class LoadingPopupView extends BasePopupView {
    private CharSequence title;

    public LoadingPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_center_impl_loading;
    }

    @Override
    protected void onCreate() {
        applyTitle();
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        applyTitle();
        return this;
    }

    private void applyTitle() {
        View content = getPopupContentView();
        if (content != null) {
            TextView titleView = content.findViewById(R.id.tv_title);
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }
}
