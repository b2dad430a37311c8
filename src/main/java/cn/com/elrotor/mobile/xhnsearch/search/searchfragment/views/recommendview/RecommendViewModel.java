package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.recommendview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * A recommended result (推荐) of the search: a page with a title.
 */
public class RecommendViewModel extends BaseViewModel {
    public Item item;

    public RecommendViewModel(Item item) {
        this.item = item;
    }

    public static class Item {
        public String title;
        public String url;
    }
}
