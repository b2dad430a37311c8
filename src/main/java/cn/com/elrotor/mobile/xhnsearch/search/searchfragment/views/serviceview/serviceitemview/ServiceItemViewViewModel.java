package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview.serviceitemview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * A service found by the search: its icon and name (the keyword highlighted); it opens its page.
 */
public class ServiceItemViewViewModel extends BaseViewModel {
    public String title;
    public String url;
    public String imageUrl;
    public String keyword;
}
