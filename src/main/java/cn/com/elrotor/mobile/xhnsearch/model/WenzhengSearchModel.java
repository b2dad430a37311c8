/*
 * Runs a Wenzheng keyword search through SearchApi and forwards the parsed result list to the
 * caller's MvvmNetworkObserver. The lastTime field carries state between calls: it is read on
 * every request and overwritten only from the response to page 0.
 */
package cn.com.elrotor.mobile.xhnsearch.model;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.xhnsearch.api.SearchApi;
import cn.com.elrotor.mobile.xhnsearch.api.beans.WZPackage;

public class WenzhengSearchModel extends BaseModel {


    /**
     * Set from the page-0 response and sent with every later request; it stays null until a page-0
     * search succeeds.
     */
    public String lastTime;

    public void search(int page, String keyword, MvvmNetworkObserver listener) {
        SearchApi.searchWenzheng(page, lastTime, keyword, new BaseObserver<>(null, new MvvmNetworkObserver<WZPackage>() {
            @Override
            public void onSuccess(WZPackage wzPackage, boolean noMore) {
                if (wzPackage != null
                        && wzPackage.statecode == 1) {
                    // Only page 0 refreshes lastTime, so later pages keep the value from the first
                    // page. When the bean is null or statecode isn't 1, the listener receives no
                    // call at all.
                    if (page == 0) {
                        lastTime = wzPackage.data.lasttime;
                    }
                    if (listener!=null){
                        listener.onSuccess(wzPackage.data.getData(),false);
                    }
                }
            }

            @Override
            public void onFailure(ResponseThrowable throwable) {
                if (listener != null) {
                    listener.onFailure(throwable);
                }
            }
        }));
    }

}
