/*
 * Resolves this module's data-binding layout ids. getDataBinder compares the id with five layouts
 * in turn and returns a new binding over the given root view. The multi-root overload and tag
 * lookups answer null or 0, and convertBrIdToString knows only the two ids in BR.
 */
package com.evnedor.wxhn.newslist;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evnedor.wxhn.newslist.databinding.ActivityReadHistoryBinding;
import com.evnedor.wxhn.newslist.databinding.BenVideoDetailViewV2Binding;
import com.evnedor.wxhn.newslist.databinding.FragmentBaseMvvmNewsListBinding;
import com.evnedor.wxhn.newslist.databinding.NewsListItemCommonBottomViewBindingImpl;
import com.evnedor.wxhn.newslist.databinding.NewsListItemLocalLeaderBindingImpl;

/**
 * Maps this module's data-binding layouts to their binding classes; other layouts get null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each match creates a new binding; an id that matches none of the five falls through to
        // null.
        if (layoutId == R.layout.news_list_item_common_bottom_view) return new NewsListItemCommonBottomViewBindingImpl(component, view);
        if (layoutId == R.layout.news_list_item_local_leader) return new NewsListItemLocalLeaderBindingImpl(component, view);
        if (layoutId == R.layout.activity_read_history) return new ActivityReadHistoryBinding(component, view);
        if (layoutId == R.layout.fragment_base_mvvm_news_list) return new FragmentBaseMvvmNewsListBinding(component, view);
        if (layoutId == R.layout.ben_video_detail_view_v2) return new BenVideoDetailViewV2Binding(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Answers null for any layout bound over several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Every tag maps to 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // 0 gives "_all", 1 gives "viewModel", and any other id gives null.
        return id == BR._all ? "_all" : id == BR.viewModel ? "viewModel" : null;
    }
}
