/*
 * Builds the view models shown above a news list from a NewsListParams. There are three sources:
 * header items from a source URL, menu items from stored NewsMenu rows for the category, and
 * subscribe items from a stored Dingyue record. getCombinedViewItems calls the three getters in
 * that order and concatenates the non-empty results. Each getter returns null, rather than an
 * empty list, when it has nothing to add.
 */
package com.evnedor.wxhn.newslist.home.utils;

import android.text.TextUtils;

import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.db.NewsDBHelper;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_base;
import cn.com.elrotor.mobile.common.db.tables.NewsMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取顶部header,栏目，订阅号列表
 */
public final class HeadViewAndFuncMenuViewAndCityViewUtil {

    /**
     *
     * @return 订阅号列表
     */
    public static ArrayList<BaseViewModel> getSubscribeItems(NewsListParams params) {
        // Subscribe items are skipped when the list shows its own title or has no category to look
        // up.
        if (params.showTitle || TextUtils.isEmpty(params.category)) {
            return null;
        }
        cn.com.elrotor.mobile.common.db.tables.Dingyue_list_base item = NewsDBHelper.getDingyue(params.category);
        // Only a record whose show flag is exactly 1 produces items. A missing record, or any
        // other flag value such as 0, yields null.
        if (item != null && item.getShowFlag() == 1) {
            return NewsListConverterUtil.convertSubscribeItems(item);
        }else
        {
            return null;
        }
    }

    /**
     *
     * @return 栏目列表
     */
    public static ArrayList<BaseViewModel> getNewsMenuItems(NewsListParams params) {
        if (TextUtils.isEmpty(params.category)) {
            return null;
        }
        List<NewsMenu> list = NewsMenu.getNewsMenus(params.category);
        // A null or empty menu list yields null, so callers must check for null as well as for
        // emptiness.
        if (list != null && list.size() > 0) {
            return NewsListConverterUtil.convertNewsMenuItems((ArrayList) NewsMenu.getNewsMenus(params.category));
        }else
        {
            return null;
        }
    }

    public static ArrayList<BaseViewModel> getHeaderViewItems(NewsListParams params) {
        // Header items depend only on sourceUrl. A null or empty URL yields null, whatever the
        // category.
        if (!TextUtils.isEmpty(params.sourceUrl)) {
            return NewsListConverterUtil.convertHeaderViewItems(params.sourceUrl);
        }else
        {
            return null;
        }
    }

    public static ArrayList<BaseViewModel> getCombinedViewItems(NewsListParams params)
    {
        // The result is never null, only possibly empty. Its order is always header, then menu,
        // then subscribe items, because each block appends to the end.
        ArrayList<BaseViewModel> newsListItems = new ArrayList<>();
        //1.添加顶部header列表
        ArrayList<BaseViewModel> headerViewItems = getHeaderViewItems(params);
        if (headerViewItems != null && headerViewItems.size() > 0) {
            newsListItems.addAll(headerViewItems);
        }
        //2.添加栏目列表
        ArrayList<BaseViewModel> newsMenuItemsList = getNewsMenuItems(params);
        if (newsMenuItemsList != null && newsMenuItemsList.size() > 0) {
            newsListItems.addAll(newsMenuItemsList);
        }
        //3.添加订阅号列表
        ArrayList<BaseViewModel> cityViewItems = getSubscribeItems(params);
        if (cityViewItems != null && cityViewItems.size() > 0) {
            newsListItems.addAll(cityViewItems);
        }
        return newsListItems;
    }
}
