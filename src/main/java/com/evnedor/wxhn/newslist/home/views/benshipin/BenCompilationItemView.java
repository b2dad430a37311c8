/*
 * Renders one compilation card in a video list from a VideoViewModel, showing its publish time,
 * topic title and cover picture. The click and destroy hooks are overridden with empty bodies.
 */
package com.evnedor.wxhn.newslist.home.views.benshipin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.utils.CommonTools;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.ItemCompilationLayoutBinding;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

/**
 * 专题 图片
 */
@SuppressLint("ViewConstructor")
public class BenCompilationItemView extends BaseNewsListItemView<ItemCompilationLayoutBinding, VideoViewModel> {
    @Override
    public void setDataToView(VideoViewModel viewModel) {
        // Appending "" turns publish_time into text whatever its type, because setText is given a
        // String.
        dataBinding.publishTime.setText(viewModel.publish_time + "");
        dataBinding.topicTitle.setText(viewModel.topic_title);
        // The same default_pic drawable is passed for both fallback image arguments.
        CommonTools.loadImage(getContext(), viewModel.pic, dataBinding.coverImage, R.drawable.default_pic, R.drawable.default_pic);
    }

    public BenCompilationItemView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRootClick(View view) {

    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_compilation_layout;
    }

    @Override
    public void onDestroy() {

    }
}
