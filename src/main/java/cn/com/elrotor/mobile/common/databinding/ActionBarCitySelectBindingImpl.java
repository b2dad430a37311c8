/*
 * Concrete binding for action_bar_city_select. The static sViewsWithIds table maps each view id to
 * a slot. mapBindings fills a six-slot array from the inflated tree, and the second constructor
 * passes slots 1 to 5 to the base fields and keeps slot 0 as the root LinearLayout. The layout has
 * no variables or includes, so setVariable returns true for any id, onFieldChange reports no
 * change and executeBindings only clears the dirty flags.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.R;

public class ActionBarCitySelectBindingImpl extends ActionBarCitySelectBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so ids start at slot 1; the count 6 passed to mapBindings covers
        // slots 0 to 5.
        sViewsWithIds.put(R.id.city_selection_layout, 1);
        sViewsWithIds.put(R.id.location_indicator, 2);
        sViewsWithIds.put(R.id.city_name, 3);
        sViewsWithIds.put(R.id.local_arrow, 4);
        sViewsWithIds.put(R.id.xianji_rongmeiti, 5);
    }
    @NonNull
    public final LinearLayout mboundView0;

    public ActionBarCitySelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActionBarCitySelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base arguments are in field order, not slot order: cityName is slot 3,
        // citySelectionLayout 1, localArrow 4, locationIndicator 2 and regionText 5. The 0 means
        // no observed fields.
        super(bindingComponent, root, 0
            , (FontTextView) bindings[3]
            , (LinearLayout) bindings[1]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[2]
            , (VocTextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag on the root before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough because nothing is bound; requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true before the first executeBindings.
     * It is read and written only inside synchronized(this) in this class.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
