/*
 * Inflates news_list_fragment_webview and keeps its root together with the refresh layout and the
 * web view found inside it. inflate is the only way in: it inflates the layout and hands the
 * resulting view to the private constructor, which looks both views up once so callers can read
 * them as plain fields.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnedor.wxhn.newslist.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.com.elrotor.mobile.common.x5webview.X5WebView;

/**
 * Binding for news_list_fragment_webview: a web-page channel, the web view inside a refresh layout.
 */
public class NewsListFragmentWebviewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final SmartRefreshLayout smartRefresh;

    @NonNull
    public final X5WebView webview;

    private NewsListFragmentWebviewBinding(@NonNull View root) {
        this.root = root;
        this.smartRefresh = root.findViewById(R.id.smart_refresh);
        this.webview = root.findViewById(R.id.webview_fragment);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static NewsListFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // With attachToParent true and a non-null parent, LayoutInflater.inflate returns the
        // parent, so getRoot then gives the parent and the lookups search all of it.
        return new NewsListFragmentWebviewBinding(
                inflater.inflate(R.layout.news_list_fragment_webview, parent, attachToParent));
    }
}
