/*
 * Runs a news keyword search, filtered by the current column, and hands the parsed News_list items
 * to the caller's observer. setColumn must be called before search for the column filter to apply.
 * lastTime is read on each request and stored only from a successful page-1 response.
 */
package cn.com.elrotor.mobile.xhnsearch.model;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.beans.NewsListBean;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.xhnsearch.api.SearchApi;

public class XhnSearchModel {

    public String lastTime;

    public String columnId;
    public String columnName;

    public void search(int page, String keyword, MvvmNetworkObserver mvvmNetworkObserver) {
        // When sIsXinhunan is set, the method returns before any request is made, and the observer
        // is never called.
        if (BaseApplication.sIsXinhunan) {
            return;
        }
        SearchApi.searchNews(page, lastTime, keyword, columnId, columnName, new BaseObserver<>(null, new MvvmNetworkObserver<NewsListBean>() {
            @Override
            public void onSuccess(NewsListBean newsListBean, boolean noMore) {
                if (newsListBean != null
                        && newsListBean.statecode == 1) {
                    // Returning here also skips the lastTime update, so a page-1 search made with
                    // a null observer leaves lastTime unchanged.
                    if (mvvmNetworkObserver == null) {
                        return;
                    }
                    // Paging here starts at 1, so only the first page stores the lasttime that
                    // later pages send.
                    if (page == 1) {
                        lastTime = newsListBean.data.lasttime;
                    }
                    mvvmNetworkObserver.onSuccess(News_list.parseNewsList(newsListBean.data.data, null, false), false);
                }
            }

            @Override
            public void onFailure(ResponseThrowable throwable) {
                if (mvvmNetworkObserver != null) {
                    mvvmNetworkObserver.onFailure(throwable);
                }
            }
        }));
    }

    /**
     * Both values are sent with every later search until they are set again.
     */
    public void setColumn(String columnId, String columnName) {
        this.columnId = columnId;
        this.columnName = columnName;
    }
}
