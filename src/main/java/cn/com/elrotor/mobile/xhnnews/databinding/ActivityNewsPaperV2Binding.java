/*
 * Holds the paper page's views, found once by id in the constructor, for the page to wire up
 * directly. The back, refresh and AI-broadcast buttons are typed as plain View, so only View
 * methods such as click listeners and visibility apply without a cast. The binding hooks are empty
 * and nothing updates on its own.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.x5webview.X5WebView;
import cn.com.elrotor.mobile.xhnnews.R;

/**
 * Binding for activity_news_paper_v2 (NewsPaperActivitV2): back, refresh and AI-broadcast buttons,
 * the paper's web page and the row of papers. The layout binds no expressions.
 */
public class ActivityNewsPaperV2Binding extends ViewDataBinding {
    public final View commonLeft;
    public final View ivRefreshR;
    public final View btnAiBroadcast;
    public final X5WebView webView;
    public final LinearLayout paperList;

    public ActivityNewsPaperV2Binding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, since no field is tracked.
        super(bindingComponent, root, 0);
        commonLeft = root.findViewById(R.id.common_left);
        ivRefreshR = root.findViewById(R.id.iv_refresh_r);
        btnAiBroadcast = root.findViewById(R.id.btnAiBroadcast);
        webView = root.findViewById(R.id.web_view);
        paperList = root.findViewById(R.id.paper_list);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false: this binding takes no variables.
        return false;
    }
}
