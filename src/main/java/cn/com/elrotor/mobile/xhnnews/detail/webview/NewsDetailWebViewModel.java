/*
 * Holds the article row NewsDetailWebView renders; setDataToView ignores the model when news is
 * null.
 */
package cn.com.elrotor.mobile.xhnnews.detail.webview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.db.tables.News_detail;

public class NewsDetailWebViewModel extends BaseViewModel {

    public News_detail news;

    public NewsDetailWebViewModel(News_detail news) {
        this.news = news;
    }

}
