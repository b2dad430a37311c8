/*
 * Data binding for the live notice layout that only holds views. The constructor passes 0 observed
 * fields to ViewDataBinding and finds the root layout, the pull-to-refresh container and the list
 * by id. Every binding override is empty or returns false, so nothing is filled from a variable;
 * callers set up the refresh handling and the list themselves.
 */
package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnmedia.R;

/** Binding for activity_live_notice (the live notices: pull to refresh over their list). */
public class ActivityLiveNoticeBinding extends ViewDataBinding {
    public final LinearLayout rootLl;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public ActivityLiveNoticeBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        rootLl = root.findViewById(R.id.root_ll);
        // The refresh and list ids are camelCase in the layout, unlike root_ll, so they are looked
        // up by exactly these names.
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
        return false;
    }
}
