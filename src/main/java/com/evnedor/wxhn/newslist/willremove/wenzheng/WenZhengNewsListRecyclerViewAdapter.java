/*
 * Extends the base news list adapter with an optional cap that, when applied, keeps only the first
 * maxItemCount items.
 */
package com.evnedor.wxhn.newslist.willremove.wenzheng;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.router.newslist.NewsListAdapter;

import com.evnedor.wxhn.newslist.willremove.basenewslist.BaseNewsListRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class WenZhengNewsListRecyclerViewAdapter extends BaseNewsListRecyclerViewAdapter implements NewsListAdapter {
    /**
     * -1 means no cap; trimming runs only for values above zero.
     */
    public int maxItemCount = -1;

    public WenZhengNewsListRecyclerViewAdapter(List<BaseViewModel> items) {
        super(items);
    }

    public void trimToMaxItemCount() {
        // Example: 8 items with a cap of 5 keep items 0 to 4 and refresh the whole list; 5 or
        // fewer items are left untouched.
        if (maxItemCount > 0 && mItems.size() > maxItemCount) {
            ArrayList<BaseViewModel> data = new ArrayList<>();
            for (int j = 0; j < maxItemCount; j++) {
                data.add(mItems.get(j));
            }
            mItems.clear();
            mItems.addAll(data);
            notifyDataSetChanged();
        }

    }

    public void setMaxItemCount(int maxCount) {
        maxItemCount = maxCount;
    }
}
