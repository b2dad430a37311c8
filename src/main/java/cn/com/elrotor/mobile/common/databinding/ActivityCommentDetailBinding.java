/*
 * Holds the two views of the comment-detail screen, found once by id in the constructor. Every
 * data-binding callback does nothing, so callers have to reach the views through these fields.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.R;

/**
 * Binding for activity_comment_detail: a comment and its replies. Each field is the view of that id; the layout binds no
 * expressions.
 */
public class ActivityCommentDetailBinding extends ViewDataBinding {
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    public final androidx.recyclerview.widget.RecyclerView rvlist;

    public ActivityCommentDetailBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // A local field count of zero means the binding watches no observable objects, which is
        // why onFieldChange can always return false.
        super(bindingComponent, root, 0);
        // findViewById returns null when the root lacks an id, so the root passed in has to
        // contain both refresh_layout and rvlist.
        refreshLayout = root.findViewById(R.id.refresh_layout);
        rvlist = root.findViewById(R.id.rvlist);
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
        // False tells the caller that no variable of that id exists here, and the value passed is
        // dropped.
        return false;
    }
}
