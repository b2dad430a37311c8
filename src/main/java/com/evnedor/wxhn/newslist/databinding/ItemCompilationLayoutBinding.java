/*
 * Wraps an inflated compilation row and finds its three views once, for the caller to fill.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evnedor.wxhn.newslist.R;

/**
 * Binding for item_compilation_layout: a compilation video's cover, title and publish time.
 */
public class ItemCompilationLayoutBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView topicTitle;

    @NonNull
    public final TextView publishTime;

    private ItemCompilationLayoutBinding(@NonNull View root) {
        this.root = root;
        // The field names differ from the ids: coverImage is im_image, topicTitle is tv_title and
        // publishTime is publish_time.
        this.coverImage = root.findViewById(R.id.im_image);
        this.topicTitle = root.findViewById(R.id.tv_title);
        this.publishTime = root.findViewById(R.id.publish_time);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemCompilationLayoutBinding bind(@NonNull View root) {
        // Each call builds a new holder over the same root.
        return new ItemCompilationLayoutBinding(root);
    }
}
