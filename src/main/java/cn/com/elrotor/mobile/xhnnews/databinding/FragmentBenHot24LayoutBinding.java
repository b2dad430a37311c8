/*
 * Holds the hot chart's refresh layout and its list, found once by id, for the fragment to set up
 * the adapter and refresh listeners itself. No data is bound and nothing refreshes on its own.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnnews.R;

/** Binding for fragment_ben_hot24_layout (the hot chart: pull to refresh over its rows). */
public class FragmentBenHot24LayoutBinding extends ViewDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public FragmentBenHot24LayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, since onFieldChange never tracks any.
        super(bindingComponent, root, 0);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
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
        // Always false: no variable is taken.
        return false;
    }
}
