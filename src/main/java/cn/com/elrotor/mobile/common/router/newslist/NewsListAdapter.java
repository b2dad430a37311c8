package cn.com.elrotor.mobile.common.router.newslist;

import java.util.List;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * A list adapter of news-list item models: setItems replaces what the list shows.
 */
public interface NewsListAdapter {
    void setItems(List<BaseViewModel> items);
}
