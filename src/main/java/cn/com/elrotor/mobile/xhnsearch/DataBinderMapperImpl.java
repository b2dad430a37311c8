/*
 * Answers the data-binding lookups for the search module: only a single view inflated from
 * fragment_benke_search gets a binding, while multi-view layouts, tag lookups and BR ids all come
 * back empty (null or 0).
 */
package cn.com.elrotor.mobile.xhnsearch;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnsearch.databinding.FragmentBenkeSearchBinding;

/**
 * Maps this module's data-binding layouts to their binding classes; other layouts get null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each call builds a new binding over the given view.
        if (layoutId == R.layout.fragment_benke_search) return new FragmentBenkeSearchBinding(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
