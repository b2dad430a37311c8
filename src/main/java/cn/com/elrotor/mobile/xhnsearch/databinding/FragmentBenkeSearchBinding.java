/*
 * Wraps the 本客 tab's view tree in a ViewDataBinding that has no variables and no observed fields.
 * The data-binding machinery therefore never updates anything, and the three views are reached
 * only through the fields.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.com.elrotor.mobile.xhnsearch.R;

/**
 * Binding for fragment_benke_search (the 本视频 search's 本客 tab): the recommendation title and
 * the creators list. The layout binds no expressions.
 */
public class FragmentBenkeSearchBinding extends ViewDataBinding {
    public final TextView recommendTitle;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public FragmentBenkeSearchBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable fields this binding watches.
        super(bindingComponent, root, 0);
        recommendTitle = root.findViewById(R.id.recommend_title);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    /**
     * With no expressions, there is nothing to execute, and hasPendingBindings can report false.
     */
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

    /**
     * Returning false, for every id, tells the caller the variable is not used by this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
