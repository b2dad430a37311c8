/*
 * Wraps an inflated row that holds the creator-card list and exposes that RecyclerView. bind only
 * looks the list up and sets no adapter or layout manager on it.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.xhnsearch.R;

/**
 * Binding for item_search_benke_rec: the row of creator cards.
 */
public class ItemSearchBenkeRecBinding {
    @NonNull
    private final View root;
    @NonNull
    public final RecyclerView recyclerView;

    private ItemSearchBenkeRecBinding(@NonNull View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemSearchBenkeRecBinding bind(@NonNull View root) {
        return new ItemSearchBenkeRecBinding(root);
    }
}
