/*
 * Wraps an already inflated hot-word row and exposes its text view. BspHotSearchView and
 * HotSearchView both inflate hot_search_view and write their word to hotSearchText through it.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.xhnsearch.R;

/**
 * Binding for hot_search_view: the hot word.
 */
public class HotSearchViewBinding {
    @NonNull
    private final View root;
    @NonNull
    public final TextView hotSearchText;

    private HotSearchViewBinding(@NonNull View root) {
        this.root = root;
        hotSearchText = root.findViewById(R.id.hot_search_text);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static HotSearchViewBinding bind(@NonNull View root) {
        return new HotSearchViewBinding(root);
    }
}
