/*
 * Holds the three views of the hot-list header, each found once by id. bind wraps a root that is
 * already inflated, and getRoot hands it back.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import cn.com.elrotor.mobile.common.views.marqueeview.MarqueeView;

import androidx.annotation.NonNull;

import com.evnedor.wxhn.newslist.R;

/**
 * Binding for ben_rebang_layout: the hot list's head picture, rolling line and arrow.
 */
public class BenRebangLayoutBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ImageView gcdtPicture;

    @NonNull
    public final MarqueeView marqueeView;

    @NonNull
    public final ImageView rebangArrow;

    private BenRebangLayoutBinding(@NonNull View root) {
        this.root = root;
        // gcdtPicture comes from gcdt_pic_id; the other two fields share the names of their ids.
        this.gcdtPicture = root.findViewById(R.id.gcdt_pic_id);
        this.marqueeView = root.findViewById(R.id.marquee_view);
        this.rebangArrow = root.findViewById(R.id.rebang_arrow);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static BenRebangLayoutBinding bind(@NonNull View root) {
        // Each call makes a new holder and repeats the three lookups.
        return new BenRebangLayoutBinding(root);
    }
}
