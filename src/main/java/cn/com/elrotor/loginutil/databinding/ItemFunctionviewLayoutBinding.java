/*
 * Looks up the tile's three views once from a given root view and keeps them in final fields for
 * the tile view to fill.
 */
package cn.com.elrotor.loginutil.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.elrotor.loginutil.R;

/** Binding for item_functionview_layout: a tile's icon, title and label. */
public class ItemFunctionviewLayoutBinding {
    @NonNull
    private final View root;
    public final ImageView functionIcon;
    public final TextView functionTitle;
    public final TextView functionLabel;

    /**
     * Private, so bind is the only way to get one. An id missing from root's layout leaves its
     * field null.
     */
    private ItemFunctionviewLayoutBinding(@NonNull View root) {
        this.root = root;
        functionIcon = root.findViewById(R.id.function_icon);
        functionTitle = root.findViewById(R.id.function_title);
        functionLabel = root.findViewById(R.id.function_label);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemFunctionviewLayoutBinding bind(@NonNull View root) {
        // Each call makes a new binding and repeats the three lookups, so a view should be bound
        // once and the result kept.
        return new ItemFunctionviewLayoutBinding(root);
    }
}
