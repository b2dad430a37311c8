/*
 * Wraps an already inflated news_list_item_ad view. bind looks up the picture, title and tag views
 * once, and setViewModel fills them from an AdViewModel each time the item is shown. The picture
 * is loaded through Glide, tied to the root view, with default_pic shown until the image arrives.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.home.views.ad.AdViewModel;

/**
 * Binding for news_list_item_ad: the ad's picture, its title and its tag.
 */
public class NewsListItemAdBinding {
    @NonNull
    private final View root;
    @NonNull
    public final ImageView adPicture;
    @NonNull
    public final TextView adTitle;
    @NonNull
    public final TextView adTag;

    private NewsListItemAdBinding(@NonNull View root) {
        this.root = root;
        adPicture = root.findViewById(R.id.ad_picture);
        adTitle = root.findViewById(R.id.ad_title);
        adTag = root.findViewById(R.id.ad_tag);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /** Shows the ad: its picture, title and tag (hidden when empty). */
    public void setViewModel(AdViewModel viewModel) {
        Glide.with(root).load(viewModel.picUrl).placeholder(R.drawable.default_pic).into(adPicture);
        adTitle.setText(viewModel.title);
        adTag.setText(viewModel.adTag);
        // Visibility is set on every call, not only when hiding, because a reused view may still
        // be GONE from an earlier ad that had no tag; both null and "" hide it.
        adTag.setVisibility(TextUtils.isEmpty(viewModel.adTag) ? View.GONE : View.VISIBLE);
    }

    @NonNull
    public static NewsListItemAdBinding bind(@NonNull View root) {
        return new NewsListItemAdBinding(root);
    }
}
