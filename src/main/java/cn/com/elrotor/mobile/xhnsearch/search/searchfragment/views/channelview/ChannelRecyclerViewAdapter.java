/*
 * Feeds a channel result's chips to a RecyclerView. setItems replaces what the base adapter holds
 * in mItems, and every row, whatever its view type, is a new ChannelItemView wrapped in a
 * BaseViewHolder.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import cn.com.elrotor.mobile.base.recyclerview.BaseRecyclerViewAdapter;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview.channelitemview.ChannelItemView;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview.channelitemview.ChannelItemViewViewModel;

/**
 * The channel chips of a channel result.
 */
public class ChannelRecyclerViewAdapter extends BaseRecyclerViewAdapter {
    /**
     * A null list leaves the adapter empty rather than failing. The whole list is redrawn with
     * notifyDataSetChanged because no finer change is tracked.
     */
    public void setItems(List<ChannelItemViewViewModel> items) {
        mItems.clear();
        if (items != null) mItems.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(new ChannelItemView(parent.getContext()));
    }
}
