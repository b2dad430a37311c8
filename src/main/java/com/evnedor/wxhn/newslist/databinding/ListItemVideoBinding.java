/*
 * Wraps an inflated video list row. The constructor finds its 13 views once by id, and
 * setViewModel copies four texts from the model. The player container, prepare view, like icon,
 * share icon, not-interest icon and tvChannelMore are never written here, so the caller fills or
 * wires them.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.elrotor.mobile.video.view.PrepareView;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

/**
 * Binding for list_item_video: a video item's title, player, cover and its row of channel, like,
 * comment, share; setViewModel writes the item's texts.
 */
public class ListItemVideoBinding {
    @NonNull private final View root;
    @NonNull public final TextView videoTitle;
    @NonNull public final FrameLayout playerContainer;
    @NonNull public final PrepareView prepareView;
    @NonNull public final View channelLl;
    @NonNull public final TextView tvChannel;
    @NonNull public final TextView tvChannelMore;
    @NonNull public final View zanLl;
    @NonNull public final ImageView ivZan;
    @NonNull public final TextView tvZanCount;
    @NonNull public final View commentLl;
    @NonNull public final TextView tvCommentCount;
    @NonNull public final ImageView ivShare;
    @NonNull public final ImageView notInterest;

    private ListItemVideoBinding(@NonNull View root) {
        this.root = root;
        videoTitle = root.findViewById(R.id.video_title);
        playerContainer = root.findViewById(R.id.player_container);
        prepareView = root.findViewById(R.id.prepare_view);
        channelLl = root.findViewById(R.id.channel_ll);
        tvChannel = root.findViewById(R.id.tv_channel);
        tvChannelMore = root.findViewById(R.id.tv_channel_more);
        zanLl = root.findViewById(R.id.zan_ll);
        ivZan = root.findViewById(R.id.iv_zan);
        tvZanCount = root.findViewById(R.id.tv_zan_count);
        commentLl = root.findViewById(R.id.comment_ll);
        tvCommentCount = root.findViewById(R.id.tv_comment_count);
        ivShare = root.findViewById(R.id.iv_share);
        notInterest = root.findViewById(R.id.not_interest);
    }

    /** The item's title, channel, like and comment counts. */
    public void setViewModel(@Nullable VideoViewModel viewModel) {
        // A null model returns before any text changes, so a recycled row keeps all four texts
        // from its last item.
        if (viewModel == null) return;
        // The title is read as a field, and the other three values through getters.
        videoTitle.setText(viewModel.title);
        tvChannel.setText(viewModel.getChannel_name());
        // support and replynumber go into the views as they come, with no formatting here.
        tvZanCount.setText(viewModel.getSupport());
        tvCommentCount.setText(viewModel.getReplynumber());
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ListItemVideoBinding bind(@NonNull View root) {
        // Each call builds a new holder over the same root and repeats the 13 lookups.
        return new ListItemVideoBinding(root);
    }
}
