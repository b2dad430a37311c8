/*
 * Adapts a list of BaseViewModel items to a RecyclerView, giving every position its own view type
 * so that each holder is built from the item at that position by the composable service registered
 * for that item's class. The base adapter binds only items with no registered service. setItems
 * swaps in the given list and redraws everything.
 */
package com.evnedor.wxhn.newslist.willremove.basenewslist;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.composebase.newslist.composablemanager.NewsListComposableServiceManager;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.BaseRecyclerViewAdapter;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.common.router.newslist.NewsListAdapter;

import java.util.List;

@Deprecated
public class BaseNewsListRecyclerViewAdapter extends BaseRecyclerViewAdapter implements NewsListAdapter {
    /**
     * A null argument yields an empty adapter.
     */
    public BaseNewsListRecyclerViewAdapter(List<BaseViewModel> items) {
        super();
        if (null != items) {
            mItems.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty.
        return mItems != null && mItems.size() > 0 ? mItems.size() : 0;
    }

    @Override
    public void setItems(List<BaseViewModel> items) {
        // Keeps the caller's list itself, not a copy.
        mItems = items;
        notifyDataSetChanged();
    }

    // view types are the item position plus this offset
    public static final int VIEW_TYPE_OFFSET = 100000;

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Logcat.D("ListTag1", "onCreateViewHolder");
        // Undoes the offset to recover the position; view type 100003 maps to item 3.
        viewType = viewType - VIEW_TYPE_OFFSET;
        BaseViewModel viewModel = mItems.get(viewType);
        View contentView = NewsListComposableServiceManager.Companion.findService(viewModel.getClass().getName()).createView(viewModel, parent.getContext());
        contentView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        return new BaseViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (position < mItems.size()) {
            BaseViewModel itemAt = mItems.get(position);
            // Service-built views receive their item in createView, so only items without a
            // service go through base binding.
            if (null == NewsListComposableServiceManager.Companion.findService(itemAt.getClass().getName())) {
                super.onBindViewHolder(holder, position);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Unique per position, so a holder is never reused for a different position.
        return position + VIEW_TYPE_OFFSET;
    }

    public BaseViewModel getItemAt(int idx) {
        return mItems.get(idx);
    }
}
