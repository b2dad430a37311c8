/*
 * Asks LoginApi to send an SMS verification code to a phone number, wrapping the caller's
 * MvvmNetworkObserver in a BaseObserver so that the caller receives the result.
 */
package cn.com.elrotor.loginutil.model;

import android.content.Context;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.SMSCodePackage;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;

public class SMSCodeModel extends BaseModel {
    public SMSCodeModel(Context context) {
        this.context = context;
    }

    /**
     * countryCode, mobile, url and tag go to LoginApi unchanged.
     */
    public void sendSmsCode(String countryCode, String mobile, String url, String tag, MvvmNetworkObserver<SMSCodePackage> networkObserver) {
        LoginApi.sendSmsCode(countryCode, mobile, url, tag, new BaseObserver<>(null, networkObserver));
    }
}
