/*
 * Fills in the common bottom-row binding by mapping the layout's views into a 17-slot array,
 * keeping pending work in a dirty-flag mask and applying the view model in executeBindings.
 * setViewModel sets bit 0x1, and invalidateAll (called once from the constructor) sets 0x2. Both
 * request a rebind, and executeBindings takes and clears the mask under the object's lock. When
 * either bit is present, it copies the model's text, counters and visibility flags into the views.
 * Clicks on the tag-type row go through a reused OnClickListenerImpl to the model's click, and
 * clicks on the account layout go through mCallback5 to onXhnHaoClicked.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.MutableState;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;
import cn.com.elrotor.mobile.base.widget.VocAppCompatTextView;
import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;

import com.evnedor.wxhn.newslist.BR;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.generated.callback.OnClickListener;

public class NewsListItemCommonBottomViewBindingImpl extends NewsListItemCommonBottomViewBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have a plain ID but no binding expression; view_pic_left goes to slot 16, which
     * becomes picLeftView.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pic_left, 16);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    /**
     * Tag-type row: visible only when tagType > 0, and it carries the model's click listener.
     */
    @NonNull
    public final LinearLayout mboundView13;
    @NonNull
    public final VocAppCompatTextView mboundView3;
    @NonNull
    public final VocAppCompatTextView mboundView5;
    @NonNull
    public final VocTextView mboundView14;
    // OnClick Listeners
    @Nullable
    public final View.OnClickListener mCallback5;
    // listeners
    public OnClickListenerImpl mViewModelClickAndroidViewViewOnClickListener;
    // pending rebind flags: 0x1 = viewModel changed, 0x2 = invalidate all
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills 17 slots, 0 to 16, from the layout's binding tags plus
     * sViewsWithIds. For example, slot 16 holds view_pic_left.
     */
    public NewsListItemCommonBottomViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public NewsListItemCommonBottomViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, so onFieldChange is never expected to report anything. The slots
        // are cast in the base constructor's parameter order, for example slot 4 to classNameIcon
        // and slot 1 to xhnHaoLayout.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (VocTextView) bindings[6]
            , (VocTextView) bindings[10]
            , (VocTextView) bindings[9]
            , (ImageView) bindings[8]
            , (VocTextView) bindings[11]
            , (VocTextView) bindings[7]
            , (LinearLayout) bindings[12]
            , (ImageView) bindings[15]
            , (View) bindings[16]
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[2]
            );
        // Clears the tags the layout used to mark bound views, now that each one is held in a
        // field.
        this.classNameIcon.setTag(null);
        this.classNameText.setTag(null);
        this.commentNumberText.setTag(null);
        this.readNumberText.setTag(null);
        this.readNumberIcon.setTag(null);
        this.tagText.setTag(null);
        this.publishTimeText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (VocTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView3 = (VocAppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (VocAppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.witnessLayout.setTag(null);
        this.closeIcon.setTag(null);
        this.xhnHaoLayout.setTag(null);
        this.xhnHaoAvatarIcon.setTag(null);
        // Associates this binding with the root view, so later lookups by view find this instance
        // instead of binding again.
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 1);
        // Forces a first full pass, so the 0x2-only step (the account layout click listener) runs
        // at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only read or written under this lock, because setters and executeBindings
        // may run on different threads.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setViewModel or invalidateAll until the next executeBindings clears the
        // mask.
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
        if (BR.viewModel == variableId) {
            setViewModel((CommonBottomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CommonBottomViewModel ViewModel) {
        // The field is written before the flag, so a rebind that sees 0x1 also sees the new model;
        // a null model is allowed and resets the views to the defaults below.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to react to, so no change ever triggers a
        // rebind from here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the mask and zeroes it in one locked step; a setter that runs during this pass
        // sets fresh bits and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so a concurrent setViewModel cannot mix two models within one
        // pass.
        CommonBottomViewModel viewModel = mViewModel;
        // These defaults are what the views receive when the model is null: null texts, false
        // flags and zero. The visibility values are then recomputed as GONE for the close icon,
        // tag row, account name and avatar.
        String tagTypeName = null;
        String viewModelCommentNumber = null;
        boolean viewModelIsShowReadNumber = false;
        String viewModelTag = null;
        boolean viewModelIsShowXhnHao = false;
        int viewModelXhnHaoAccountAvatarVisibility = 0;
        String viewModelXhnHaoAccountName = null;
        String viewModelXhnHaoAccountAvatar = null;
        int viewModelCloseIconVISIBLEViewHIDDEN = 0;
        String viewModelPublishTimeStr = null;
        OnClickListenerImpl viewModelClickListener = null;
        int viewModelTagTypeInt0LVISIBLEViewGONE = 0;
        String viewModelReadNumberValue = null;
        boolean viewModelIsWitnessViewBottom = false;
        int viewModelXhnHaoAccountNameEmptyVISIBLEViewGONE = 0;
        boolean viewModelIsShowClassName = false;
        String viewModelAdTag = null;
        long viewModelPublishTime = 0;
        boolean viewModelAdTagIsNotEmpty = false;
        String viewModelClassName = null;

        // 0x3 means either the model changed (0x1) or everything was invalidated (0x2); both need
        // the same full copy.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean viewModelIsShowClose = false;
            int viewModelTagType = 0;
            MutableState<String> viewModelReadNumber = null;

            if (viewModel != null) {
                viewModelXhnHaoAccountAvatar = viewModel.xhnHaoAccountAvatar;
                viewModelIsShowClose = viewModel.isShowClose;
                viewModelClassName = viewModel.className;
                tagTypeName = viewModel.getTagTypeName();
                viewModelCommentNumber = viewModel.commentNumber;
                viewModelTagType = viewModel.tagType;
                viewModelIsWitnessViewBottom = viewModel.isWitnessViewBottom;
                viewModelPublishTime = viewModel.publishTime;
                viewModelIsShowReadNumber = viewModel.isShowReadNumber();
                viewModelTag = viewModel.tag;
                viewModelAdTag = viewModel.adTag;
                viewModelIsShowClassName = viewModel.isShowClassName();
                viewModelPublishTimeStr = viewModel.publishTimeStr;
                viewModelXhnHaoAccountName = viewModel.xhnHaoAccountName;
                viewModelIsShowXhnHao = viewModel.isShowXhnHao();
                viewModelReadNumber = viewModel.readNumber;
                // read viewModel.click
                if (mViewModelClickAndroidViewViewOnClickListener == null) {
                    mViewModelClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the listener only for a non-null model; outside this branch
                // viewModelClickListener stays null, which clears the row's click handler.
                viewModelClickListener = mViewModelClickAndroidViewViewOnClickListener.setValue(viewModel);
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelIsShowClose) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }

            // TextUtils.isEmpty treats null and "" alike, so a missing avatar URL and an empty one
            // both hide the avatar.
            boolean viewModelXhnHaoAccountAvatarEmpty = TextUtils.isEmpty(viewModelXhnHaoAccountAvatar);
            // read viewModel.isShowClose ? View.VISIBLE : View.GONE
            viewModelCloseIconVISIBLEViewHIDDEN = viewModelIsShowClose ? View.VISIBLE : View.GONE;
            // read viewModel.tagType > 0
            boolean viewModelTagTypeInt0L = viewModelTagType > 0;
            boolean adTagIsEmpty = TextUtils.isEmpty(viewModelAdTag);
            boolean viewModelXhnHaoAccountNameEmpty = TextUtils.isEmpty(viewModelXhnHaoAccountName);

            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelXhnHaoAccountAvatarEmpty) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelTagTypeInt0L) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelXhnHaoAccountNameEmpty) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }

            // Reads the MutableState's current value once. This binding registers no observer, so
            // later changes to readNumber reach the text only on the next rebind.
            viewModelReadNumberValue = viewModelReadNumber != null ? viewModelReadNumber.getValue() : null;
            // The ad tag label is shown only when adTag is neither null nor empty.
            viewModelAdTagIsNotEmpty = !adTagIsEmpty;
            // read viewModel.xhnHaoAccountAvatar.empty ? View.GONE : View.VISIBLE
            viewModelXhnHaoAccountAvatarVisibility = viewModelXhnHaoAccountAvatarEmpty ? View.GONE : View.VISIBLE;
            // read viewModel.tagType > 0 ? View.VISIBLE : View.GONE
            viewModelTagTypeInt0LVISIBLEViewGONE = viewModelTagTypeInt0L ? View.VISIBLE : View.GONE;
            // read viewModel.xhnHaoAccountName.empty ? View.GONE : View.VISIBLE
            viewModelXhnHaoAccountNameEmptyVISIBLEViewGONE = viewModelXhnHaoAccountNameEmpty ? View.GONE : View.VISIBLE;
        }
        // Applied on either bit, in the order computed above. CommonBindingAdapters formats
        // counts, tags and publish time, and loads the avatar URL.
        if ((dirtyFlags & 0x3L) != 0) {
            this.classNameIcon.setVisibility(viewModelXhnHaoAccountNameEmptyVISIBLEViewGONE);
            this.classNameText.setText(viewModelClassName);
            CommonBindingAdapters.setTextVisible(this.classNameText, viewModelIsShowClassName);
            CommonBindingAdapters.setCommentNumber(this.commentNumberText, viewModelCommentNumber);
            CommonBindingAdapters.setReadNumber(this.readNumberText, viewModelReadNumberValue);
            CommonBindingAdapters.setImageVisible(this.readNumberIcon, viewModelIsShowReadNumber);
            CommonBindingAdapters.setNewsTag(this.tagText, viewModelTag);
            // Both the raw timestamp and the preformatted string are passed, so the adapter can
            // choose between them.
            CommonBindingAdapters.setPublishTime(this.publishTimeText, viewModelPublishTime, viewModelPublishTimeStr);
            this.mboundView13.setVisibility(viewModelTagTypeInt0LVISIBLEViewGONE);
            this.mboundView13.setOnClickListener(viewModelClickListener);
            this.mboundView14.setText(tagTypeName);
            this.mboundView3.setText(viewModelXhnHaoAccountName);
            this.mboundView3.setVisibility(viewModelXhnHaoAccountNameEmptyVISIBLEViewGONE);
            this.mboundView5.setText(viewModelAdTag);
            CommonBindingAdapters.setTextVisible(this.mboundView5, viewModelAdTagIsNotEmpty);
            CommonBindingAdapters.setLayoutVisible(this.witnessLayout, viewModelIsWitnessViewBottom);
            this.closeIcon.setVisibility(viewModelCloseIconVISIBLEViewHIDDEN);
            CommonBindingAdapters.setLayoutVisible(this.xhnHaoLayout, viewModelIsShowXhnHao);
            this.xhnHaoAvatarIcon.setVisibility(viewModelXhnHaoAccountAvatarVisibility);
            CommonBindingAdapters.setImageUrl(this.xhnHaoAvatarIcon, viewModelXhnHaoAccountAvatar);
        }
        // Only a full invalidation attaches this listener, and the constructor always triggers
        // one, so setViewModel never needs to reattach it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.xhnHaoLayout.setOnClickListener(mCallback5);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        /**
         * The model this listener forwards to; it is replaced on every rebind that has a non-null
         * model.
         */
        public CommonBottomViewModel value;
        public OnClickListenerImpl setValue(CommonBottomViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear a view's click handler with
            // the same call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Only attached while setValue returned this, that is, while value was non-null at
            // bind time.
            this.value.click(arg0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        CommonBottomViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The model may be null or replaced after the listener was attached, so it is read and
        // checked at click time, and the click is ignored when none is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onXhnHaoClicked();
        }
    }
}
