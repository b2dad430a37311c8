/*
 * Wraps an inflated row of the editor's picks list and finds its seven views once by id. Nothing
 * here sets content, so the caller writes every text and picture.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evnedor.wxhn.newslist.R;

/**
 * Binding for item_sub_editor: a row of the editor's picks page (picture, tag, title, subtitle,
 * date, 更多).
 */
public class ItemSubEditorBinding {
    @NonNull
    private final View root;
    @NonNull
    public final ImageView ivPicture;
    @NonNull
    public final ImageView ivTag;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View subtitleLayout;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvMore;

    private ItemSubEditorBinding(@NonNull View root) {
        this.root = root;
        ivPicture = root.findViewById(R.id.iv_picture);
        ivTag = root.findViewById(R.id.iv_tag);
        tvTitle = root.findViewById(R.id.tv_title);
        // subtitleLayout is kept as a separate View from tvSubtitle, so the group and its text can
        // be shown, hidden or set on their own.
        subtitleLayout = root.findViewById(R.id.subtitle_layout);
        tvSubtitle = root.findViewById(R.id.tv_subtitle);
        tvDate = root.findViewById(R.id.tv_date);
        tvMore = root.findViewById(R.id.tv_more);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemSubEditorBinding bind(@NonNull View root) {
        // Each call builds a new holder and repeats all seven lookups, so reuse the holder for a
        // recycled row.
        return new ItemSubEditorBinding(root);
    }
}
