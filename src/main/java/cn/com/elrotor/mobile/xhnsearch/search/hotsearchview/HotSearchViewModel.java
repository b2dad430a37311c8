package cn.com.elrotor.mobile.xhnsearch.search.hotsearchview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.basicdata.hotsearch.HotSearchListBean;

/**
 * A row of the search page's hot searches: one hot word.
 */
public class HotSearchViewModel extends BaseViewModel {
    public String keyword = "";

    public void setModel(HotSearchListBean.HotSearch hotSearch) {
        keyword = hotSearch.getName();
    }
}
