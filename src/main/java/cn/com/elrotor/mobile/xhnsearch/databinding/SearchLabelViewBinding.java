/*
 * Wraps a section title of the composite results and writes a LabelViewModel's label into it.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.labelview.LabelViewModel;

/**
 * Binding for search_label_view: a section title of the composite results.
 */
public class SearchLabelViewBinding {
    @NonNull
    private final View root;
    public final TextView labelText;

    private SearchLabelViewBinding(@NonNull View root) {
        this.root = root;
        labelText = root.findViewById(R.id.label_text);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * The labels come from SearchModel's cards, which adds one ahead of each non-empty kind of
     * hit, so an empty kind never shows a title.
     */
    public void setViewModel(LabelViewModel viewModel) {
        labelText.setText(viewModel.label);
    }

    @NonNull
    public static SearchLabelViewBinding bind(@NonNull View root) {
        return new SearchLabelViewBinding(root);
    }
}
