// Stand-in for BRVAH's com.chad.library.adapter.base.BaseQuickAdapter (BaseRecyclerViewAdapterHelper
// 2.x is served by no registry): a RecyclerView adapter that inflates one row layout for every item
// of its list and lets the subclass fill it in convert().
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private final int layoutResId;
    protected List<T> mData;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data != null ? data : new ArrayList<>();
    }

    protected abstract void convert(@NonNull K helper, T item);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
