package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview;

import java.util.List;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview.channelitemview.ChannelItemViewViewModel;

/**
 * The channels among the composite results, as a row of chips.
 */
public class SearchResultChannelViewModel extends BaseViewModel {
    public List<ChannelItemViewViewModel> channels;

    public SearchResultChannelViewModel(List<ChannelItemViewViewModel> channels) {
        this.channels = channels;
    }
}
