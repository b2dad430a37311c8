/*
 * Feeds a RecyclerView with the shared hot search report items from BenHotSearchInstance, one
 * BspHotSearchView per row. The constructor loads the items once, and refreshItems must be called
 * again to pick up later changes to the shared list.
 */
package cn.com.elrotor.mobile.xhnsearch.search;

import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.recyclerview.BaseRecyclerViewAdapter;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.viewModle.BenHot24ItemViewModel;
import cn.com.elrotor.mobile.xhnsearch.benshipin.BenHotSearchInstance;
import cn.com.elrotor.mobile.xhnsearch.search.hotsearchview.BspHotSearchView;

/**
 * 最多显示 11 条
 */
public class BspHotSearchRecyclerViewAdapter extends BaseRecyclerViewAdapter {

    public BspHotSearchRecyclerViewAdapter() {
        refreshItems();
    }

    /**
     * Rebuilds the list from the shared hot search report list. When that list is null, old items
     * are cleared.
     */
    public void refreshItems() {
        mItems.clear();
        if (BenHotSearchInstance.sharedInstance.getHotSearchReportList() != null) {
            int position = 0;
            for (BenHot24ItemViewModel item : BenHotSearchInstance.sharedInstance.getHotSearchReportList()) {
                mItems.add(item);
                position++;
                // position is incremented after each add, so the loop breaks once 11 items are in
                // the list: a shared list of 20 gives 11 rows, and one of 5 gives all 5.
                if (position > 10) {
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each row view is built in code with the parent's context, and the view type argument is
        // ignored, so every row uses the same view class.
        BspHotSearchView view = new BspHotSearchView(viewGroup.getContext());
        BaseViewHolder baseViewHolder = new BaseViewHolder(view);
        return baseViewHolder;
    }


}
