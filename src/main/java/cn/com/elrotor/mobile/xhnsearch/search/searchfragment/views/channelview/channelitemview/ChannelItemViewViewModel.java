package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview.channelitemview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * A channel found by the search: its name (the keyword in it highlighted) opens the channel.
 */
public class ChannelItemViewViewModel extends BaseViewModel {
    public String channelId;
    public String channelName;
    public String keyword;
}
