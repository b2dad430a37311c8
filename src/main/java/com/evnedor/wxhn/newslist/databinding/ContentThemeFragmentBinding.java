/*
 * Inflates content_theme_fragment and keeps its root as the refresh layout, together with the list
 * found under it.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evnedor.wxhn.newslist.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for content_theme_fragment: the refresh layout and the theme list inside it.
 */
public class ContentThemeFragmentBinding {
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;

    private ContentThemeFragmentBinding(@NonNull View root) {
        // The root view itself is cast, so the layout's root must be a SmartRefreshLayout or this
        // throws ClassCastException.
        refreshLayout = (SmartRefreshLayout) root;
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @NonNull
    public View getRoot() {
        return refreshLayout;
    }

    @NonNull
    public static ContentThemeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater.inflate returns parent rather than the new
        // root, and that parent is what gets cast and searched.
        return new ContentThemeFragmentBinding(inflater.inflate(R.layout.content_theme_fragment, parent, attachToParent));
    }
}
