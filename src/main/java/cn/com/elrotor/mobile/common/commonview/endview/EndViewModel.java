package cn.com.elrotor.mobile.common.commonview.endview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * The closing line under a news list that has no more pages.
 */
public class EndViewModel extends BaseViewModel {
    public String text = "已经到底了";

    public EndViewModel() {
    }

    public EndViewModel(String text) {
        this.text = text;
    }
}
