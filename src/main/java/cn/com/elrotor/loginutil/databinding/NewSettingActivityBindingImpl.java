/*
 * A data-binding class for a layout with nothing to bind. The constructor only passes the
 * component and root view to NewSettingActivityBinding, and every other override is a no-op or
 * returns false.
 */
package cn.com.elrotor.loginutil.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of new_setting_activity as the data-binding mapper makes it; it binds no expressions.
 */
public class NewSettingActivityBindingImpl extends NewSettingActivityBinding {
    public NewSettingActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // With no bound expressions, no work is ever pending.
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
        // Returning false tells the caller that no variable id is known here, so setting any
        // variable has no effect.
        return false;
    }
}
