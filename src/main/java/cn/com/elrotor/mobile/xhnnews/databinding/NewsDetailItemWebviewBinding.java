/*
 * Holds a news body's single web view, found once by id, for the body view to load content itself.
 * No data is bound and the binding hooks are empty.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.x5webview.X5WebView;
import cn.com.elrotor.mobile.xhnnews.R;

/**
 * Binding for news_detail_item_webview: a news body's web view. The layout binds no expressions.
 */
public class NewsDetailItemWebviewBinding extends ViewDataBinding {
    public final X5WebView webview;

    public NewsDetailItemWebviewBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The field is the custom X5WebView, so its own methods need no cast; it stays null if the
        // layout lacks this id.
        webview = root.findViewById(R.id.webview);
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
        // Always false: this binding accepts no variables.
        return false;
    }
}
