/*
 * Requests a column's news list from the cloud API and passes the response to the caller's
 * observer; it also defines the query key names used for such requests.
 */
package com.evnedor.wxhn.newslist.home.views.banner.models;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.beans.NewsListBean;
import cn.com.elrotor.mobile.common.db.NewsDBHelper;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;

import com.evnedor.wxhn.newslist.home.api.XhnCloudNewsListApiInterface;

public class CommonApi {

    public static final String CLASS_ID_KEY = "classid";
    public static final String FROM_KEY = "from";
    public static final String ID_KEY = "ID";

    public static final String RETROFIT_API_TAG = "RetrofiNewsListApi";

    /**
     * 获取栏目列表数据
     */
    public static void loadNewsList(String ClassID, String lbo_id, final MvvmNetworkObserver<NewsListBean> observer, boolean isFromHome) {

        // When BaseApplication.sIsXinhunan is true, nothing is requested and the observer gets no
        // callback.
        if (!BaseApplication.sIsXinhunan) {
            String appid = BaseApplication.INSTANCE.getResources().getString(R.string.appid);
            // Order values are read from the local database for the given lbo_id and sent as
            // "orders", alongside the app id resource and the column id.
            String lboOrders = NewsDBHelper.getOrdersByLbo(lbo_id);
            java.util.Map<String, String> params = ApixhncloudApi.getCommonParams();
            params.put("appid", appid);
            params.put(CLASS_ID_KEY, ClassID);
            params.put("orders", lboOrders);

            // The response reaches the caller's observer through a BaseObserver built with a null
            // first argument.
            ApixhncloudApi.createService(XhnCloudNewsListApiInterface.class).getNewsList(params)
                    .subscribe(new BaseObserver(null, observer));
        }
    }
}
