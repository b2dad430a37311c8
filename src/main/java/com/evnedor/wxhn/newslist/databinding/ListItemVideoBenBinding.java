/*
 * Wraps an inflated 本视频 list row. The constructor finds its 14 views by id, once each. bind builds
 * a holder around an existing root, and setViewModel is the one place that writes content. Only
 * the like count comes from the model here. The player container, flipper, covers, topic count,
 * duration, title and channel line are left for the caller to fill or swap.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.elrotor.mobile.video.view.PrepareView;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

/**
 * Binding for list_item_video_ben: a 本视频 item's cover (or live cover), blurred backdrop,
 * length, topic count, title, channel and like; setViewModel writes its like count.
 */
public class ListItemVideoBenBinding {
    @NonNull private final View root;
    @NonNull public final ImageView blurBg;
    @NonNull public final FrameLayout playerContainer;
    /**
     * imPrepare and prepareView are held apart from playerContainer, so the covers and the player
     * can be shown or hidden on their own.
     */
    @NonNull public final ViewFlipper viewFlipper;
    @NonNull public final ImageView imPrepare;
    @NonNull public final PrepareView prepareView;
    @NonNull public final TextView topicNum;
    @NonNull public final TextView videoDuration;
    @NonNull public final TextView videoTitle;
    @NonNull public final View channelLl;
    @NonNull public final ImageView channelAvatar;
    @NonNull public final TextView channelName;
    @NonNull public final View zanLl;
    @NonNull public final ImageView zanIcon;
    @NonNull public final TextView zanNum;

    private ListItemVideoBenBinding(@NonNull View root) {
        this.root = root;
        blurBg = root.findViewById(R.id.blur_bg);
        playerContainer = root.findViewById(R.id.player_container);
        viewFlipper = root.findViewById(R.id.view_flipper);
        imPrepare = root.findViewById(R.id.im_prepare);
        prepareView = root.findViewById(R.id.prepare_view);
        topicNum = root.findViewById(R.id.topic_num);
        videoDuration = root.findViewById(R.id.video_duration);
        videoTitle = root.findViewById(R.id.video_title);
        channelLl = root.findViewById(R.id.channel_ll);
        channelAvatar = root.findViewById(R.id.channel_avatar);
        channelName = root.findViewById(R.id.channel_name);
        zanLl = root.findViewById(R.id.zan_ll);
        zanIcon = root.findViewById(R.id.zan_icon);
        zanNum = root.findViewById(R.id.zan_num);
    }

    /** The item's like count (the other texts depend on its kind and are set by the view). */
    public void setViewModel(@Nullable VideoViewModel viewModel) {
        // A null model leaves zanNum showing its previous text, which matters when a row is
        // recycled.
        if (viewModel != null) zanNum.setText(viewModel.getSupport());
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ListItemVideoBenBinding bind(@NonNull View root) {
        // Each call makes a new holder and repeats the 14 lookups.
        return new ListItemVideoBenBinding(root);
    }
}
