/*
 * Plain holder for the title row with no data binding behind it. bind takes a view that is already
 * inflated and finds the row, its label and its text.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.common.R;

/** Binding for view_title_label: the title row, its label and its text. */
public class ViewTitleLabelBinding {
    @NonNull
    private final View root;
    @NonNull
    public final View titleLayout;
    @NonNull
    public final View label;
    @NonNull
    public final TextView titleText;

    private ViewTitleLabelBinding(@NonNull View root) {
        this.root = root;
        // @NonNull is only a claim here: if the root lacks one of these ids, the field is null
        // without any check.
        titleLayout = root.findViewById(R.id.title_layout);
        label = root.findViewById(R.id.label);
        titleText = root.findViewById(R.id.title_text);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ViewTitleLabelBinding bind(@NonNull View root) {
        return new ViewTitleLabelBinding(root);
    }
}
