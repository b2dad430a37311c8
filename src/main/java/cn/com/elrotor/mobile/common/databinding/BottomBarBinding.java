/*
 * Finds the input bar's two text views once by id and ignores every data-binding callback. Text
 * and listeners therefore have to be set on these fields directly, since setVariable accepts
 * nothing.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.R;

/**
 * Binding for bottom_bar: the comment list's input bar. Each field is the view of that id; the layout binds no
 * expressions.
 */
public class BottomBarBinding extends ViewDataBinding {
    public final android.widget.TextView commentInput;
    public final android.widget.TextView commentPicture;

    public BottomBarBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Zero local fields: nothing is observed, so there is never a field change to react to.
        super(bindingComponent, root, 0);
        // If the root lacks comment_input or comment_picture, that field is null; nothing here
        // checks for it.
        commentInput = root.findViewById(R.id.comment_input);
        commentPicture = root.findViewById(R.id.comment_picture);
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
        // Every variable id is refused, so any value passed is dropped.
        return false;
    }
}
