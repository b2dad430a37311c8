/*
 * Logs in with a third-party account through LoginApi and stores the returned user in the
 * USER_INFO preferences. The login wraps the caller's observer and passes success straight
 * through. On failure codes 20002 and 20003, it first opens the bind-phone screen through the
 * ILoginService that VocServiceLoader returns, then reports the failure. saveUserInfo is static
 * and uses no instance state, so it can be called with any UserLoginPackage.
 */
package cn.com.elrotor.loginutil.model;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;

public class UserSocialLoginModel extends BaseModel {

    public UserSocialLoginModel(Context context) {
        this.context = context;
    }

    /**
     * The social-account values are final because the inner observer captures them, so it can
     * forward them to the bind-phone screen if login fails.
     */
    public void loginWithThirdParty(final String xhniske, final String version, final String uid, final String showname, final String headpic, final String loginWay, final String openid, final String unionid, final MvvmNetworkObserver<UserLoginPackage> networkObserver) {
        LoginApi.oauthLoginWithPhone(context, xhniske, version, uid, showname, headpic, loginWay, openid, unionid, new BaseObserver<>(null, new MvvmNetworkObserver<UserLoginPackage>() {
            @Override
            public void onSuccess(UserLoginPackage userLoginPackage, boolean isCachedData) {
                networkObserver.onSuccess(userLoginPackage, isCachedData);
            }

            @Override
            public void onFailure(ResponseThrowable responseThrowable) {
                // Either code opens the bind-phone screen. After that the caller still receives
                // onFailure with the same throwable, as for every other code.
                if (responseThrowable.code == 20003 || responseThrowable.code == 20002) {
                    // 需要绑定手机
                    ILoginService loginService = VocServiceLoader.load(ILoginService.class);
                    loginService.startBindPhoneActivity(UserSocialLoginModel.this.context, uid, showname, headpic, loginWay, openid, unionid);
                }
                networkObserver.onFailure(responseThrowable);
            }
        }));
    }

    /**
     * Stores uid, nickname (from data.username), uname, oauth_token (from data.auth), mobile,
     * photo and dateline, all as strings, so userPackage and its data must be non-null. commit
     * writes synchronously, so the values are saved by the time the method returns.
     */
    public static void saveUserInfo(final UserLoginPackage userPackage) {
        final SharedPreferences settings = BaseApplication.INSTANCE.getSharedPreferences(SharedPreferencesTools.USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("uid", userPackage.data.uid);
        editor.putString("nickname", userPackage.data.username);
        editor.putString("uname", userPackage.data.uname);
        editor.putString("oauth_token", userPackage.data.auth);
        editor.putString("mobile", userPackage.data.mobile);
        editor.putString("photo", userPackage.data.photo);
        editor.putString("dateline", String.valueOf(userPackage.data.dateline));
        // logintype is always stored as "1", whatever login way was used.
        String logintype = "";
        logintype += "1";
        editor.putString("logintype", logintype);
        editor.commit();
    }
}
