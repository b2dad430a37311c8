/*
 * Gives the video detail layout a ViewDataBinding that only holds its views. The constructor looks
 * up 29 of them by id, once each. setViewModel keeps the model in a field without touching any
 * view. The data-binding callbacks all do nothing or answer false, so a binding pass never changes
 * what the screen shows.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;
import com.like.LikeButton;

import cn.com.elrotor.mobile.common.views.ExpandableTextView;
import cn.com.elrotor.mobile.common.views.livestateview.LiveStateView;

/** Binding for ben_video_detail_view_v2 (a 本视频 player page's controls); the view sets its texts itself. */
public class BenVideoDetailViewV2Binding extends ViewDataBinding {
    public final ImageView ivCover;
    public final ImageView ivRhythm;
    public final View layoutMedia;
    public final ImageView ivMediaAvatar;
    public final ImageView ivGoushou;
    public final View layoutZan;
    public final LikeButton likeButton;
    public final TextView tvZanCount;
    public final View layoutComment;
    public final View layoutFavorite;
    public final View layoutShare;
    public final View layoutMore;
    public final View layoutContent;
    public final View layoutChannel;
    public final TextView tvChannelName;
    public final View channelDivider;
    public final TextView tvPublishTime;
    public final TextView tvSource;
    public final TextView tvTime;
    public final View layoutDetail;
    public final TextView tvTitle;
    public final ExpandableTextView tvAbstract;
    public final TextView tvContent;
    public final View layoutTopic;
    public final TextView tvTopicTitle;
    public final ViewFlipper vsBottomContainer;
    public final SeekBar seekBar;
    public final LiveStateView liveStateView;
    public final TextView tvCheckall;

    public BenVideoDetailViewV2Binding(@Nullable DataBindingComponent bindingComponent, View root) {
        // 0 observable local fields; since onFieldChange always answers false, no change in the
        // model marks this binding dirty.
        super(bindingComponent, root, 0);
        // findViewById searches only under root and gives null for an id the layout lacks.
        ivCover = root.findViewById(R.id.iv_cover);
        ivRhythm = root.findViewById(R.id.iv_rhythm);
        layoutMedia = root.findViewById(R.id.layout_media);
        ivMediaAvatar = root.findViewById(R.id.iv_media_avatar);
        ivGoushou = root.findViewById(R.id.iv_goushou);
        // layoutZan through layoutMore hold the action row as plain Views; the like state lives in
        // likeButton and its count in tvZanCount.
        layoutZan = root.findViewById(R.id.layout_zan);
        likeButton = root.findViewById(R.id.like_button);
        tvZanCount = root.findViewById(R.id.tv_zan_count);
        layoutComment = root.findViewById(R.id.layout_comment);
        layoutFavorite = root.findViewById(R.id.layout_favorite);
        layoutShare = root.findViewById(R.id.layout_share);
        layoutMore = root.findViewById(R.id.layout_more);
        layoutContent = root.findViewById(R.id.layout_content);
        layoutChannel = root.findViewById(R.id.layout_channel);
        tvChannelName = root.findViewById(R.id.tv_channel_name);
        channelDivider = root.findViewById(R.id.channel_divider);
        tvPublishTime = root.findViewById(R.id.tv_publish_time);
        tvSource = root.findViewById(R.id.tv_source);
        tvTime = root.findViewById(R.id.tv_time);
        layoutDetail = root.findViewById(R.id.layout_detail);
        tvTitle = root.findViewById(R.id.tv_title);
        tvAbstract = root.findViewById(R.id.tv_abstract);
        tvContent = root.findViewById(R.id.tv_content);
        layoutTopic = root.findViewById(R.id.layout_topic);
        tvTopicTitle = root.findViewById(R.id.tv_topic_title);
        // vsBottomContainer is a ViewFlipper, so its children show one at a time.
        vsBottomContainer = root.findViewById(R.id.vs_bottom_container);
        seekBar = root.findViewById(R.id.seek_bar);
        liveStateView = root.findViewById(R.id.live_state_view);
        tvCheckall = root.findViewById(R.id.tv_checkall);
    }

    private VideoViewModel viewModel;

    /**
     * Keeps the model in a field and writes no view.
     */
    public void setViewModel(VideoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so a caller checking for pending work finds none.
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
        // Returns false for every id, BR.viewModel included, so setViewModel is the only way to
        // hand over the model.
        return false;
    }
}
