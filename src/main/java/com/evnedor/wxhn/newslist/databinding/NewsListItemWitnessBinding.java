/*
 * Wraps an already inflated news_list_item_witness view and exposes its title, cover and tag views
 * as fields for the caller to fill; unlike the other item bindings here, it has no setViewModel.
 * bind is the only way in, and it runs the three lookups once.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evnedor.wxhn.newslist.R;

/**
 * Binding for news_list_item_witness: a witness item's title, cover and length.
 */
public class NewsListItemWitnessBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView witnessTitle;

    @NonNull
    public final ImageView witnessCover;

    @NonNull
    public final TextView witnessTag;

    /**
     * The lookups run once here, so callers reuse the fields instead of searching the view tree
     * each time the row is shown.
     */
    private NewsListItemWitnessBinding(@NonNull View root) {
        this.root = root;
        this.witnessTitle = root.findViewById(R.id.witness_title);
        this.witnessCover = root.findViewById(R.id.witness_cover);
        this.witnessTag = root.findViewById(R.id.witness_tag);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static NewsListItemWitnessBinding bind(@NonNull View root) {
        return new NewsListItemWitnessBinding(root);
    }
}
