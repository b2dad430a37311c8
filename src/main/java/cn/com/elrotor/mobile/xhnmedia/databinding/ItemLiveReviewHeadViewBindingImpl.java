package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.xhnmedia.live.views.review.LiveReviewHeadModel;

/** Binding for item_live_review_head_view (the live review list's head: its label). */
public class ItemLiveReviewHeadViewBindingImpl {
    @NonNull
    private final View root;

    private ItemLiveReviewHeadViewBindingImpl(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemLiveReviewHeadViewBindingImpl bind(@NonNull View root) {
        return new ItemLiveReviewHeadViewBindingImpl(root);
    }

    /** The head shows only its label; LiveReviewHeadView hides it when the list is empty. */
    public void setViewModel(LiveReviewHeadModel viewModel) {
    }
}
