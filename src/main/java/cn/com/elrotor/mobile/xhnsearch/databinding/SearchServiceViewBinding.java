/*
 * Wraps the composite results' service grid and exposes its RecyclerView; bind only looks the list
 * up.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview.SearchResultServiceViewModel;

/**
 * Binding for search_service_view: the service grid.
 */
public class SearchServiceViewBinding {
    @NonNull
    private final View root;
    public final RecyclerView recyclerView;

    private SearchServiceViewBinding(@NonNull View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Reads nothing from the SearchResultServiceViewModel and changes no view, so the grid's cells
     * are not set by this call.
     */
    public void setViewModel(SearchResultServiceViewModel viewModel) {
    }

    @NonNull
    public static SearchServiceViewBinding bind(@NonNull View root) {
        return new SearchServiceViewBinding(root);
    }
}
