/*
 * Holds the recommended-videos page's views, each found once by id in the constructor and kept as
 * public final fields. The page sets every text, icon and listener itself, because no hook here
 * binds any data. Many clickable parts are typed as plain View, so only View methods apply without
 * a cast. A field whose id is absent from the layout stays null.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.common.views.ExpandableTextView;
import cn.com.elrotor.mobile.video.view.PrepareView;
import cn.com.elrotor.mobile.xhnnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for activity_recommended_videos (RecommendedVideosActivityV2): the top player with the
 * video's details and buttons, the title bar and reopen bar, the list of recommended videos.
 */
public class ActivityRecommendedVideosBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final View titleBar;
    public final View btnBack;
    public final View btnBackAlt;
    public final View btnCloseUp;
    public final View videoLayout;
    public final FrameLayout playerContainer;
    public final PrepareView prepareView;
    public final View detailLayout;
    public final TextView tvVideoTitle;
    public final ImageView ivClassIcon;
    public final TextView tvClassName;
    public final TextView tvPublishTime;
    public final ExpandableTextView tvAbstract;
    public final ImageView ivZan;
    public final TextView tvZanCount;
    public final View btnComment;
    public final TextView tvCommentCount;
    public final View btnShoucang;
    public final ImageView ivShoucang;
    public final View btnShare;
    public final View llVideoOpen;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerview;

    public ActivityRecommendedVideosBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        rootLayout = root.findViewById(R.id.root_layout);
        titleBar = root.findViewById(R.id.title_bar);
        // btnBack and btnBackAlt come from two distinct ids (btnBack and btn_back) that differ
        // only in case and underscore; mixing them up wires the wrong button.
        btnBack = root.findViewById(R.id.btnBack);
        btnBackAlt = root.findViewById(R.id.btn_back);
        btnCloseUp = root.findViewById(R.id.btn_close_up);
        videoLayout = root.findViewById(R.id.video_layout);
        playerContainer = root.findViewById(R.id.player_container);
        prepareView = root.findViewById(R.id.prepare_view);
        detailLayout = root.findViewById(R.id.detail_layout);
        tvVideoTitle = root.findViewById(R.id.tv_video_title);
        ivClassIcon = root.findViewById(R.id.iv_class_icon);
        tvClassName = root.findViewById(R.id.tv_class_name);
        tvPublishTime = root.findViewById(R.id.tv_publish_time);
        // The abstract is the custom ExpandableTextView, so the page can call its own methods
        // without casting.
        tvAbstract = root.findViewById(R.id.tv_abstract);
        ivZan = root.findViewById(R.id.iv_zan);
        tvZanCount = root.findViewById(R.id.tv_zan_count);
        btnComment = root.findViewById(R.id.btn_comment);
        tvCommentCount = root.findViewById(R.id.tv_comment_count);
        btnShoucang = root.findViewById(R.id.btn_shoucang);
        ivShoucang = root.findViewById(R.id.iv_shoucang);
        btnShare = root.findViewById(R.id.btn_share);
        llVideoOpen = root.findViewById(R.id.ll_video_open);
        // The refreshLayout id is camel-case, unlike most ids in this layout.
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerview = root.findViewById(R.id.recyclerview);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Always false: no variable is accepted.
        return false;
    }
}
