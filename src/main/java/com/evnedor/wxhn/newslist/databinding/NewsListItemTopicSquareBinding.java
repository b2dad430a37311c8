/*
 * Wraps an already inflated news_list_item_topic_square view. bind looks up the picture and title
 * views once, and setViewModel fills them from a HuatiViewModel. The picture is loaded through
 * Glide, tied to the root view, with default_pic shown until the image arrives.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.home.views.huati.HuatiViewModel;

/**
 * Binding for news_list_item_topic_square: a topic's picture and its title.
 */
public class NewsListItemTopicSquareBinding {
    @NonNull
    private final View root;
    @NonNull
    public final ImageView topicPicture;
    @NonNull
    public final TextView topicTitle;

    private NewsListItemTopicSquareBinding(@NonNull View root) {
        this.root = root;
        topicPicture = root.findViewById(R.id.topic_picture);
        topicTitle = root.findViewById(R.id.topic_title);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /** Shows the topic: its picture and its title. */
    public void setViewModel(HuatiViewModel viewModel) {
        // Unlike the header picture, this load starts even when picUrl is empty, so into() always
        // replaces the view's earlier request instead of leaving an old picture in place.
        Glide.with(root).load(viewModel.picUrl).placeholder(R.drawable.default_pic).into(topicPicture);
        topicTitle.setText(viewModel.title);
    }

    @NonNull
    public static NewsListItemTopicSquareBinding bind(@NonNull View root) {
        return new NewsListItemTopicSquareBinding(root);
    }
}
