/*
 * Holds the views of an already inflated news_list_item_normal row and fills them from a
 * NewsNormalViewModel. bind looks up each view once. The included content row is wrapped in
 * ContentLayout, which binds its common_bottom view through NewsListItemCommonBottomViewBinding.
 * setViewModel writes the title, picture and duration straight into the views, then hands the
 * bottom line's model to that nested binding and makes it apply the model at once.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;
import cn.com.elrotor.mobile.common.views.livestateview.LiveStateView;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel;

/**
 * Binding for news_list_item_normal: the title (which greys once read) beside a left or right
 * picture with live badges, the video mark and duration, and below it the bottom line or, in
 * select mode, the select row.
 */
public class NewsListItemNormalBinding {
    @NonNull
    private final View root;
    public final VocTextView readHistoryView;
    public final ImageView leftPicture;
    public final ImageView rightPicture;
    public final LiveStateView leftLiveState;
    public final LiveStateView rightLiveState;
    public final ImageView videoIcon;
    public final ImageView durationIcon;
    public final TextView durationText;
    public final View bottomLayout;
    public final View selectModeLayout;
    public final ContentLayout contentLayout;

    /** The included row under the title: the bottom line. */
    public static class ContentLayout {
        private final View root;
        public final NewsListItemCommonBottomViewBinding commonBottom;

        ContentLayout(View root) {
            this.root = root;
            // common_bottom is searched for inside the included row rather than the whole item, so
            // it must sit within content_layout.
            commonBottom = NewsListItemCommonBottomViewBinding.bind(root.findViewById(R.id.common_bottom));
        }

        public View getRoot() {
            return root;
        }
    }

    private NewsListItemNormalBinding(@NonNull View root) {
        this.root = root;
        readHistoryView = root.findViewById(R.id.read_history_view);
        leftPicture = root.findViewById(R.id.left_picture);
        rightPicture = root.findViewById(R.id.right_picture);
        leftLiveState = root.findViewById(R.id.left_live_state);
        rightLiveState = root.findViewById(R.id.right_live_state);
        videoIcon = root.findViewById(R.id.video_icon);
        durationIcon = root.findViewById(R.id.duration_icon);
        durationText = root.findViewById(R.id.duration_text);
        bottomLayout = root.findViewById(R.id.bottom_layout);
        selectModeLayout = root.findViewById(R.id.select_mode_layout);
        contentLayout = new ContentLayout(root.findViewById(R.id.content_layout));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /** Shows the item: title, picture in both slots (the view shows one), duration, bottom line. */
    public void setViewModel(NewsNormalViewModel viewModel) {
        readHistoryView.setText(viewModel.title);
        // The same address goes to both picture slots; this method never changes which slot is
        // visible.
        CommonBindingAdapters.setImageUrl(leftPicture, viewModel.picture);
        CommonBindingAdapters.setImageUrl(rightPicture, viewModel.picture);
        // Duration is set as text with no check, so an empty value leaves the text blank rather
        // than hiding it.
        durationText.setText(viewModel.duration);
        contentLayout.commonBottom.setViewModel(viewModel.commonBottomViewModel);
        // executePendingBindings applies the bottom line's model now instead of on the next frame,
        // so the row is up to date before it is laid out.
        contentLayout.commonBottom.executePendingBindings();
    }

    @NonNull
    public static NewsListItemNormalBinding bind(@NonNull View root) {
        return new NewsListItemNormalBinding(root);
    }
}
