/*
 * Holds the views of the my-complaints screen, each looked up once by id in the constructor. The
 * binding has no variables or observed fields, so every binding hook does nothing and reports no
 * pending work, and callers use only the public fields.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.com.elrotor.mobile.xiangwen.R;

/** Binding for activity_my_complaint (我的投诉). Each field is the view of that id; the layout binds no expressions. */
public class ActivityMyComplaintBinding extends ViewDataBinding {
    public final View topBar;
    public final View btnBack;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public ActivityMyComplaintBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // The 0 passed to the base class is the number of observable local fields to track, which
        // matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        // findViewById returns null for an id missing from root, and the final field then stays
        // null for the life of the binding.
        topBar = root.findViewById(R.id.top_bar);
        btnBack = root.findViewById(R.id.btn_back);
        refreshLayout = root.findViewById(R.id.refresh_layout);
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
        return false;
    }
}
