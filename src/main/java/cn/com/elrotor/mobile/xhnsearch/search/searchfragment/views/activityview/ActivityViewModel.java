package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * An activity (活动) found by the search: its title, picture, state (1 ongoing) and page.
 */
public class ActivityViewModel extends BaseViewModel {
    public String title;
    public String pic;
    public String url;
    public int status;
}
