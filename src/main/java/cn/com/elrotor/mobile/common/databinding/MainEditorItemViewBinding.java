/*
 * Wraps an item view that is already inflated: bind finds the title view, and setViewModel copies
 * the model's title into it. Nothing is observed, so a later change to the model shows only after
 * setViewModel is called again.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel;

/** Binding for main_editor_item_view: an item of the 主编推荐 strip, its title. */
public class MainEditorItemViewBinding {
    @NonNull
    private final View root;
    @NonNull
    public final VocTextView newsTitle;

    private MainEditorItemViewBinding(@NonNull View root) {
        this.root = root;
        newsTitle = root.findViewById(R.id.news_title);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static MainEditorItemViewBinding bind(@NonNull View root) {
        return new MainEditorItemViewBinding(root);
    }

    /** Shows the item's title. */
    public void setViewModel(EditorBannerItemViewModel viewModel) {
        // A null viewModel throws NullPointerException here, while a null title only clears the
        // text.
        newsTitle.setText(viewModel.title);
    }
}
