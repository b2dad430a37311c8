/*
 * Sends a third-party account's identity to the sign-in API so that it is bound to the current
 * user, and reports the result to the caller's observer.
 */
package cn.com.elrotor.loginutil.model;

import android.content.Context;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;

/**
 * Binding a third-party account to the signed-in user (oauth/bind).
 */
public class UserBindModel extends BaseModel {
    public UserBindModel(Context context) {
        // The context is kept in the field that BaseModel provides.
        this.context = context;
    }

    public void bindThirdParty(String uid, String screenName, String iconUrl, String loginType, String openid, String unionid,
                               MvvmNetworkObserver<BaseBean> networkObserver) {
        // The first BaseObserver argument is null, and the wrapper carries the caller's
        // MvvmNetworkObserver, which is typed for a BaseBean result.
        LoginApi.oauthLogin(uid, screenName, iconUrl, loginType, openid, unionid, new BaseObserver<>(null, networkObserver));
    }
}
