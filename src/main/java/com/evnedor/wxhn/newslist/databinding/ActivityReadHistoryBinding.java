/*
 * Gives the read-history layout a binding with nothing to bind, so calls made through the
 * data-binding API do no work.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for activity_read_history: the read-history page binds no expressions. */
public class ActivityReadHistoryBinding extends ViewDataBinding {

    public ActivityReadHistoryBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Declares 0 observable local fields, which is why onFieldChange never reports a change.
        super(bindingComponent, root, 0);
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
        // Rejects every variable id, BR.viewModel included, by returning false.
        return false;
    }
}
