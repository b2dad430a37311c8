/*
 * Holds the service items of one composite-result section for the grid. The list is kept as given,
 * not copied, and can be null if the caller passes null.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview;

import java.util.List;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview.serviceitemview.ServiceItemViewViewModel;

/**
 * The services among the composite results, as a grid.
 */
public class SearchResultServiceViewModel extends BaseViewModel {
    public List<ServiceItemViewViewModel> items;

    public SearchResultServiceViewModel(List<ServiceItemViewViewModel> items) {
        this.items = items;
    }
}
