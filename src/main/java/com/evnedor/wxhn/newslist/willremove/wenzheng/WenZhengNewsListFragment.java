/*
 * Shows a news list capped at five items: after each network response it lets the parent fill the
 * adapter, then trims it to the first five, and it reloads the list whenever an XZZRefreshEvent
 * arrives on the bus.
 */
package com.evnedor.wxhn.newslist.willremove.wenzheng;

import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.mobile.common.rxbusevent.XZZRefreshEvent;

import com.evnedor.wxhn.newslist.willremove.basenewslist.BaseNewsListRecyclerViewAdapter;
import com.evnedor.wxhn.newslist.willremove.newslistwithbanner.NewsListWithBannerFragment;

import java.util.ArrayList;

public class WenZhengNewsListFragment extends NewsListWithBannerFragment {
    @Override
    public void onNetworkResponded(ArrayList networkResponseData, boolean i) {
        // The casts rely on createAdapter below returning this adapter type.
        super.onNetworkResponded(networkResponseData, i);
        ((WenZhengNewsListRecyclerViewAdapter) adapter).setMaxItemCount(5);
        ((WenZhengNewsListRecyclerViewAdapter) adapter).trimToMaxItemCount();
    }

    @Override
    public BaseNewsListRecyclerViewAdapter createAdapter() {
        return new WenZhengNewsListRecyclerViewAdapter(new ArrayList<>());
    }

    @Subscribe
    public void onRefreshEvent(XZZRefreshEvent event) {
        viewModel.refresh();
    }
}
