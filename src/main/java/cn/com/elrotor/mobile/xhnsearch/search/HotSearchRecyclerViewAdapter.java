/*
 * Shows every entry of the shared HotSearchInstance list as a row in a RecyclerView, wrapping each
 * entry in a HotSearchViewModel that a HotSearchView displays. Items are loaded in the constructor
 * and reloaded only when refreshItems is called.
 */
package cn.com.elrotor.mobile.xhnsearch.search;

import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.recyclerview.BaseRecyclerViewAdapter;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.basicdata.hotsearch.HotSearchInstance;
import cn.com.elrotor.mobile.common.basicdata.hotsearch.HotSearchListBean;
import cn.com.elrotor.mobile.xhnsearch.search.hotsearchview.HotSearchView;
import cn.com.elrotor.mobile.xhnsearch.search.hotsearchview.HotSearchViewModel;

public class HotSearchRecyclerViewAdapter extends BaseRecyclerViewAdapter {


    public HotSearchRecyclerViewAdapter() {
        refreshItems();
    }

    /**
     * Wraps every shared hot search entry in a HotSearchViewModel, with no cap on the count. When
     * the shared list is null, the items are cleared.
     */
    public void refreshItems() {
        mItems.clear();
        if (HotSearchInstance.sharedInstance.getHotSearchList() != null) {
            for (HotSearchListBean.HotSearch item :
                    HotSearchInstance.sharedInstance.getHotSearchList()) {
                // A new wrapper is created for each entry on every refresh, so old view models are
                // dropped along with the cleared items.
                HotSearchViewModel hotSearchViewModel = new HotSearchViewModel();
                hotSearchViewModel.setModel(item);
                mItems.add(hotSearchViewModel);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses HotSearchView whatever the view type, and it is built with the parent's
        // context.
        HotSearchView view = new HotSearchView(viewGroup.getContext());
        BaseViewHolder baseViewHolder = new BaseViewHolder(view);
        return baseViewHolder;
    }


}
