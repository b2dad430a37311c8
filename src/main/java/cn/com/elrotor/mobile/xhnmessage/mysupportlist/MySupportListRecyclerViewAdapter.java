/*
 * Adapter that shows a list of BaseViewModel items, drawing each SupportViewModel with a
 * SupportIView inside a BaseViewHolder. setItems replaces the list and redraws every row. The row
 * type comes from the item's class, and binding passes the item at that position to the holder.
 */
package cn.com.elrotor.mobile.xhnmessage.mysupportlist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.router.newslist.NewsListAdapter;
import cn.com.elrotor.mobile.xhnmessage.mysupportlist.itemview.SupportIView;
import cn.com.elrotor.mobile.xhnmessage.mysupportlist.itemview.SupportViewModel;

import java.util.ArrayList;
import java.util.List;

public class MySupportListRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> implements NewsListAdapter {

    public static final int VIEW_TYPE_SUPPORT = 1;
    public List<BaseViewModel> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (items == null || items.size() <= 0) return 0;
        return items.size();
    }

    @Override
    public void setItems(List<BaseViewModel> items) {
        // Stores the caller's list object itself and redraws every row from it.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Skips a null list or holder and any position past the end of the list.
        if (items == null || position >= items.size() || holder == null) return;
        holder.bind(items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Only SupportViewModel items get type 1; every other item gets -1, which no branch of
        // onCreateViewHolder matches.
        if (items.get(position) instanceof SupportViewModel) {
            return VIEW_TYPE_SUPPORT;
        }
        return -1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SUPPORT) {
            return new BaseViewHolder(new SupportIView(parent.getContext()));
        }
        return null;
    }
}
