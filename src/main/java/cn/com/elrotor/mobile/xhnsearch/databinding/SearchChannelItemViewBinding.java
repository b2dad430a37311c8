/*
 * Wraps one channel chip. setViewModel hands the chip's text view, the channel name and the
 * searched keyword to ChannelItemView.bindChannelName, which writes the name into channelName.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview.channelitemview.ChannelItemView;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview.channelitemview.ChannelItemViewViewModel;

/**
 * Binding for search_channel_item_view: a channel chip, its name with the keyword highlighted.
 */
public class SearchChannelItemViewBinding {
    @NonNull
    private final View root;
    public final TextView channelName;

    private SearchChannelItemViewBinding(@NonNull View root) {
        this.root = root;
        channelName = root.findViewById(R.id.channel_name);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * The keyword travels with each item. SearchModel's cards sets it to the searched word on
     * every ChannelItemViewViewModel it builds, so all chips of one search get the same word.
     */
    public void setViewModel(ChannelItemViewViewModel viewModel) {
        ChannelItemView.bindChannelName(channelName, viewModel.channelName, viewModel.keyword);
    }

    @NonNull
    public static SearchChannelItemViewBinding bind(@NonNull View root) {
        return new SearchChannelItemViewBinding(root);
    }
}
