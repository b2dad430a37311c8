/*
 * Fills a local-leader news row from a LocalLeaderItemViewModel through the data-binding runtime.
 * setViewModel and setVariable store the model, mark the views stale and ask for a rebind. The
 * runtime later calls executeBindings, which clears the stale mark and copies the model's fields
 * into the views that mapBindings found. hasPendingBindings reports the stale mark, so
 * executePendingBindings does the copy only after a change.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;

import com.evnedor.wxhn.newslist.BR;
import com.evnedor.wxhn.newslist.home.views.localleaderitemview.LocalLeaderItemViewModel;

/**
 * Draws a local-leader news entry: title, picture, column, push time, comment and read counts;
 * the info row shows when the entry asks for it.
 */
public class NewsListItemLocalLeaderBindingImpl extends NewsListItemLocalLeaderBinding {
    /** True while the views do not show the current model yet. */
    private boolean dirty = true;

    public NewsListItemLocalLeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the root's 14 bound views into an array, and the private constructor
        // passes slots 1 to 13 to the superclass in the order of its parameters.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, null));
    }

    private NewsListItemLocalLeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, 0, (VocTextView) b[1], (VocTextView) b[2], (ImageView) b[3],
                (VocTextView) b[4], (VocTextView) b[5], (LinearLayout) b[6], (CardView) b[7],
                (ImageView) b[8], (VocTextView) b[9], (VocTextView) b[10], (VocTextView) b[11],
                (VocTextView) b[12], (VocTextView) b[13]);
        setRootTag(root);
    }

    @Override
    public void setViewModel(@Nullable LocalLeaderItemViewModel viewModel) {
        mViewModel = viewModel;
        dirty = true;
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is refused with false and leaves the model untouched.
        if (variableId != BR.viewModel) return false;
        setViewModel((LocalLeaderItemViewModel) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        // The stale mark is cleared before the null check, so a null model leaves the views
        // showing what they last held and no rebind stays pending.
        dirty = false;
        LocalLeaderItemViewModel m = mViewModel;
        if (m == null) return;
        titleText.setText(m.getTitle());
        // An empty or null cover hides the picture, but the address is still passed on to
        // setImageUrl.
        avatarImage.setVisibility(TextUtils.isEmpty(m.getCover()) ? View.GONE : View.VISIBLE);
        CommonBindingAdapters.setImageUrl(avatarImage, m.getCover());
        CommonBindingAdapters.setNewsTag(nameText, m.getSource());
        CommonBindingAdapters.setPublishTime(timeText, m.pushtime, null);
        CommonBindingAdapters.setCommentNumber(commentText, m.getReadnum());
        CommonBindingAdapters.setReadNumber(likeText, m.getSupportnum());
        infoLayout.setVisibility(m.isShow() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change inside the model reaches the views only
        // when setViewModel or invalidateAll is called again.
        return false;
    }
}
