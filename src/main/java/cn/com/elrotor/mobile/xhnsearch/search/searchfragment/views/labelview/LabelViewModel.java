package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.labelview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * A section title of the composite results (频道, 服务, 活动…).
 */
public class LabelViewModel extends BaseViewModel {
    public String label;

    public LabelViewModel(String label) {
        this.label = label;
    }
}
