/*
 * Binds an EndViewModel's text and the app-wide text-size LiveData onto one VocTextView, tracking
 * what changed in a three-bit dirty mask. The setters and the LiveData callback set bits, and
 * executeBindings consumes them. Setting the view model marks 0x2, a change of
 * BaseApplication.sTextSizeProgress marks 0x1 through onFieldChange, and invalidateAll marks 0x4,
 * which both update branches treat as a full refresh.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.BR;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel;

public class NewsListItemEndViewBindingImpl extends NewsListItemEndViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public NewsListItemEndViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated root into a one-slot bindings array; with no includes and no id table,
        // slot 0 is the root view itself, which the other constructor casts to VocTextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public NewsListItemEndViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (VocTextView) bindings[0]
            );
        // Clears the tag the layout placed on the bound view, then registers this binding as the
        // root's tag.
        this.textView.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings fills both the text and the size.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x4 is covered by both the 0x6 and 0x5
                // masks and so subsumes any earlier partial flags.
                mDirtyFlags = 0x4L;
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
        // Only the viewModel id is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((EndViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EndViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 reruns only the text branch; the size branch (mask 0x5) is not recomputed
            // for a view-model change.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the sTextSizeProgress LiveData registered in executeBindings.
                return onChangeTextSizeProgress((MutableLiveData<Float>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTextSizeProgress(MutableLiveData<Float> TextSizeProgress, int fieldId) {
        // Only a whole-object change (BR._all), the id passed for LiveData value updates, marks
        // bit 0x1; other field ids are ignored and return false.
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
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so changes that arrive while the view is
        // being updated set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EndViewModel viewModel = mViewModel;
        LiveData<Float> textSizeProgress = null;
        float textSizeProgressGetValueX13 = 0f;
        float textSizeProgressGetValue = 0f;
        String viewModelText = null;

        // Mask 0x6 means the view model changed or everything is invalid; a null view model leaves
        // the text null, which empties the TextView.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.text;
                }
        }
        // Size equals dimension x13 in pixels plus the progress value, with a null LiveData or
        // null value unboxed to 0. For example, x13 at 26px and progress 4 give 30px, applied as
        // raw pixels without further scaling.
        if ((dirtyFlags & 0x5L) != 0) {



                // read cn.com.elrotor.mobile.base.application.BaseApplication.sTextSizeProgress
                textSizeProgress = BaseApplication.sTextSizeProgress;


                // Re-registering slot 0 on each pass keeps the binding observing whatever LiveData
                // the static field currently holds, so later value changes come back through
                // onFieldChange.
                updateLiveDataRegistration(0, textSizeProgress);


                // read cn.com.elrotor.mobile.base.application.BaseApplication.sTextSizeProgress.getValue()
                textSizeProgressGetValue = safeUnbox(textSizeProgress != null ? textSizeProgress.getValue() : null);


                // read cn.com.elrotor.mobile.base.application.BaseApplication.sTextSizeProgress.getValue() + @dimen/x13
                textSizeProgressGetValueX13 = this.textView.getResources().getDimension(R.dimen.x13) + textSizeProgressGetValue;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.textView.setText(viewModelText);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // unit 0: pixels
            this.textView.setTextSize(0, textSizeProgressGetValueX13);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cn.com.elrotor.mobile.base.application.BaseApplication.sTextSizeProgress
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
