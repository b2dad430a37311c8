/*
 * Concrete binding for the comment fragment layout, which includes the bottom_bar layout as a
 * nested BottomBarBinding. sIncludes tells mapBindings to put that nested binding in slot 2,
 * inside the container in slot 1. sViewsWithIds places the other views in slots 3 to 7, with slot
 * 0 the root. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all pass
 * through to bottomBar. A change reported by bottomBar sets dirty bit 0x1, while invalidateAll
 * sets 0x2.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.BR;
import cn.com.elrotor.mobile.common.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentFragmentBindingImpl extends CommentFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include sits in parent slot 1 under the tag bottom_bar, with its binding in slot 2
        // inflated from R.layout.bottom_bar; the 8 above matches the slot count given to
        // mapBindings.
        sIncludes.setIncludes(1, new String[]{"bottom_bar"}, new int[]{2}, new int[]{R.layout.bottom_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_title_line, 4);
        sViewsWithIds.put(R.id.comment_smartLayout, 5);
        sViewsWithIds.put(R.id.comment_recyclerview, 6);
        sViewsWithIds.put(R.id.comment_translucent, 7);
    }

    public CommentFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public CommentFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count: the bottomBar binding is the single observed field, id 0,
        // which onFieldChange dispatches.
        super(bindingComponent, root, 1
            , (BottomBarBinding) bindings[2]
            , (RecyclerView) bindings[6]
            , (SmartRefreshLayout) bindings[5]
            , (VocTextView) bindings[7]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[1]
            , (VocTextView) bindings[3]
            , (View) bindings[4]
            );
        // Registers bottomBar as a child binding, so its changes come back through onFieldChange
        // as field 0.
        setContainedBinding(this.bottomBar);
        this.commentRoot.setTag(null);
        this.bottomBarContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child too, so both bindings rebind together.
        bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the bar also counts as pending for this binding.
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the bar observes LiveData with the same lifecycle as this binding.
        bottomBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomBar((BottomBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeBottomBar(BottomBarBinding bottomBarBinding, int fieldId) {
        // Only the whole-binding change id BR._all marks this binding dirty; other field ids from
        // the bar return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so executing only clears the flags and runs
        // the bar's pending bindings.
        executeBindingsOn(bottomBar);
    }
    /**
     * Every bit set at start keeps the binding pending until the first executeBindings.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
