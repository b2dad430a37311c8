package cn.com.elrotor.mobile.base.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * Adapter of the old RecyclerView lists: holds the models (mItems) and binds each to its row;
 * subclasses make the rows. The lifecycle hooks let rows with players follow their page.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public List<BaseViewModel> mItems = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
