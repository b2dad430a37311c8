/*
 * Wraps an already inflated news_list_item_top_head_view and loads the header picture into its
 * single image view. bind looks up the view once, and setViewModel loads the picture through
 * Glide, tied to the root view, with default_pic as the placeholder.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.home.views.toppic.TopPicViewModel;

/** Binding for news_list_item_top_head_view: the list's header picture. */
public class NewsListItemTopHeadViewBinding {
    @NonNull
    private final View root;
    @NonNull
    public final ImageView ivArticlePic;

    private NewsListItemTopHeadViewBinding(@NonNull View root) {
        this.root = root;
        ivArticlePic = root.findViewById(R.id.iv_article_pic);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /** Shows the picture whose address the model holds (its title). */
    public void setViewModel(TopPicViewModel viewModel) {
        // When the address is empty or null, nothing is loaded, so a reused view keeps whatever
        // picture it showed before.
        if (!TextUtils.isEmpty(viewModel.getTitle())) {
            Glide.with(root).load(viewModel.getTitle()).placeholder(R.drawable.default_pic).into(ivArticlePic);
        }
    }

    @NonNull
    public static NewsListItemTopHeadViewBinding bind(@NonNull View root) {
        return new NewsListItemTopHeadViewBinding(root);
    }
}
