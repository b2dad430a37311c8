/*
 * Wraps fragment_base_mvvm_news_list in a ViewDataBinding that exposes just two views. Every
 * binding callback does nothing or answers false.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evnedor.wxhn.newslist.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binding for fragment_base_mvvm_news_list: a refresh layout around the list. No expressions. */
public class FragmentBaseMvvmNewsListBinding extends ViewDataBinding {
    public final SmartRefreshLayout smartRefreshLayout;
    public final RecyclerView recyclerView;

    public FragmentBaseMvvmNewsListBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // No observable local fields are declared, so onFieldChange has nothing to watch.
        super(bindingComponent, root, 0);
        // Both views are found under root once; an id missing from the layout leaves its field
        // null.
        smartRefreshLayout = root.findViewById(R.id.smart_refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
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
        // BR.viewModel is refused too, so the list gets its content through recyclerView and not
        // through binding.
        return false;
    }
}
