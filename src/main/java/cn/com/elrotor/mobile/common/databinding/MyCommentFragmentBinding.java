/*
 * Holds the my-comments screen's refresh layout and list, found once by id. Every data-binding
 * callback does nothing, so the list is driven through these fields directly.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.R;

/**
 * Binding for my_comment_fragment: the my-comments list. Each field is the view of that id; the layout binds no
 * expressions.
 */
public class MyCommentFragmentBinding extends ViewDataBinding {
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public MyCommentFragmentBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Zero local fields: nothing is observed, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        // This id is recycler_view, while the comment-detail screen uses rvlist, so the two
        // layouts are not interchangeable.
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
        // Any variable passed by id is refused and dropped.
        return false;
    }
}
