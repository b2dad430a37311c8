/*
 * Data binding for the media tab layout that only caches its action bar container and its
 * ViewPager. The constructor passes 0 observed fields to ViewDataBinding and finds both by id.
 * Every binding override is empty or returns false, so the fragment fills the container and gives
 * the pager its adapter itself.
 */
package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.xhnmedia.R;

/** Binding for fragment_media (the 视听 tab: its action bar over its pages). */
public class FragmentMediaBinding extends ViewDataBinding {
    public final LinearLayout actionBarContainer;
    public final ViewPager mViewPager;

    public FragmentMediaBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        actionBarContainer = root.findViewById(R.id.action_bar_container);
        // The id is mViewPager in the layout, so the lookup uses that exact name.
        mViewPager = root.findViewById(R.id.mViewPager);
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
