/*
 * Shows the channels that match a search as a wrapping row of chips. Each bind hands the model's
 * channel list to this view's own ChannelRecyclerViewAdapter and lays the list out with a
 * ChipsLayoutManager; taps on the card itself do nothing.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.databinding.SearchChannelViewBinding;
import cn.com.elrotor.mobile.xhnsearch.search.zhengwuitemview.ChipsLayoutManager;

public class SearchResultChannelView extends BaseNewsListItemView<SearchChannelViewBinding, SearchResultChannelViewModel> {
    /**
     * One adapter per item view, reused across binds; setItems swaps in the new channel list.
     */
    public ChannelRecyclerViewAdapter channelAdapter = new ChannelRecyclerViewAdapter();

    public SearchResultChannelView(Context context) {
        super(context);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.search_channel_view;
    }

    @Override
    public void onRootClick(View view) {

    }

    @Override
    public void setDataToView(SearchResultChannelViewModel model) {
        dataBinding.setViewModel(model);
        channelAdapter.setItems(model.channels);
        ChipsLayoutManager chipsLayoutManager = new ChipsLayoutManager();
        // Auto-measure lets the nested list size itself to its chips inside the card.
        chipsLayoutManager.setAutoMeasureEnabled(true);
        // A new layout manager is created on every bind and replaces the previous one.
        dataBinding.recyclerView.setLayoutManager(chipsLayoutManager);
        dataBinding.recyclerView.setAdapter(channelAdapter);


    }
}
