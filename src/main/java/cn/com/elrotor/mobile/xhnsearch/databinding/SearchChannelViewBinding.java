/*
 * Wraps the composite results' channel row and exposes its RecyclerView; bind only looks the list
 * up.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview.SearchResultChannelViewModel;

/**
 * Binding for search_channel_view: the channel chips.
 */
public class SearchChannelViewBinding {
    @NonNull
    private final View root;
    public final RecyclerView recyclerView;

    private SearchChannelViewBinding(@NonNull View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Reads nothing from the SearchResultChannelViewModel and changes no view, so the chips in
     * recyclerView are not set by this call.
     */
    public void setViewModel(SearchResultChannelViewModel viewModel) {
    }

    @NonNull
    public static SearchChannelViewBinding bind(@NonNull View root) {
        return new SearchChannelViewBinding(root);
    }
}
