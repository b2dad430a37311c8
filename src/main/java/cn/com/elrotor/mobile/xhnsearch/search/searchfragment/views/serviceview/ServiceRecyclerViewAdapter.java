/*
 * Feeds a service result's cells to a RecyclerView grid. setItems replaces what the base adapter
 * holds in mItems, and every row, whatever its view type, is a new ServiceItemView wrapped in a
 * BaseViewHolder.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import cn.com.elrotor.mobile.base.recyclerview.BaseRecyclerViewAdapter;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview.serviceitemview.ServiceItemView;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview.serviceitemview.ServiceItemViewViewModel;

/**
 * The service cells of a service result.
 */
public class ServiceRecyclerViewAdapter extends BaseRecyclerViewAdapter {
    /**
     * A null list leaves the adapter empty rather than failing. The whole grid is redrawn with
     * notifyDataSetChanged because no finer change is tracked.
     */
    public void setItems(List<ServiceItemViewViewModel> items) {
        mItems.clear();
        if (items != null) mItems.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(new ServiceItemView(parent.getContext()));
    }
}
