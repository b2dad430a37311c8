/*
 * Data binding for the live home layout that only caches two containers. The constructor passes 0
 * observed fields to ViewDataBinding and finds rootLl and liveHomeContent by id. There are no
 * variables and every binding step is empty, so LiveHomeActivity adds its own views into
 * liveHomeContent.
 */
package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnmedia.R;

/** Binding for activity_live_home (a module's live home: the live carousel and the notices). */
public class ActivityLiveHomeBinding extends ViewDataBinding {
    public final LinearLayout rootLl;
    public final LinearLayout liveHomeContent;

    public ActivityLiveHomeBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        rootLl = root.findViewById(R.id.root_ll);
        liveHomeContent = root.findViewById(R.id.live_home_content);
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
        // Returning false for every id means any layout variable set on this binding is ignored.
        return false;
    }
}
