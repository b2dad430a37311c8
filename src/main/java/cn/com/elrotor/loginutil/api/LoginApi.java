/*
 * Wraps each account operation of the login module (password, SMS and third-party login,
 * registration, binding, profile edits, logout and avatar upload) in a static method that builds a
 * string parameter map and subscribes the caller's observer to the matching request. Every method
 * reads the same global switch, BaseApplication.sIsXinhunan. When it is true the request goes
 * through XhnRmtApi to the v4 endpoint; otherwise it goes through ApixhncloudApi to the unprefixed
 * one. Session-bound calls read oauth_token from stored user info, and most add the global appid.
 * Results arrive only through the observer, since no method returns a value.
 */
package cn.com.elrotor.loginutil.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.utils.MD5Tools;
import cn.com.elrotor.loginutil.bean.MobileVerifyPackage;
import cn.com.elrotor.loginutil.bean.SMSCodePackage;
import cn.com.elrotor.loginutil.bean.UpdateAvatarBean;
import cn.com.elrotor.loginutil.bean.UserBindPackage;
import cn.com.elrotor.loginutil.bean.UserFindPwdPackage;
import cn.com.elrotor.loginutil.bean.UserInfoPackage;
import cn.com.elrotor.loginutil.bean.UserLoginOutPackage;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.loginutil.bean.UserModifyNickNamePackage;
import cn.com.elrotor.loginutil.bean.UserModifyPwdPackage;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi;
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MultipartBody;

import helper.OneEntryMaps;
import helper.TwoEntryMaps;

@SuppressLint("CheckResult")
public class LoginApi {
    /**
     * Binds a third-party account to the session whose token is stored under "oauth_token" in
     * the user info. The server replies with a UserBindPackage, which is delivered here as a BaseBean.
     */
    public static void oauthLogin(String uid, String screen_name, String profile_image_url, String logintype, String openid, String unionid, BaseObserver<BaseBean> baseObserver) {
        // TwoEntryMaps.of seeds the first two fields, and the puts that follow need the returned
        // map to accept more keys; the same holds for every OneEntryMaps and TwoEntryMaps map in
        // this class.
        Map<String, String> params = TwoEntryMaps.of("uid", uid, "screen_name", screen_name);
        params.put("profile_image_url", profile_image_url);
        params.put("logintype", logintype);
        params.put("oauth_token", SharedPreferencesTools.getUserInfo("oauth_token"));
        params.put("appid", BaseApplication.sAppId);
        params.put("openid", openid);
        params.put("unionid", unionid);
        // The flag picks both the service factory and the endpoint version: the v4 path goes
        // through XhnRmtApi and the unprefixed path through ApixhncloudApi, and the same split
        // recurs in each method below.
        if (BaseApplication.sIsXinhunan) {
            XhnRmtApi.createService(LoginApiInterface.class).bindOauthV4(params).subscribe(baseObserver);
        } else {
            ApixhncloudApi.createService(LoginApiInterface.class).bindOauth(params).subscribe(baseObserver);
        }
    }

    /**
     * Asks whether a third-party uid is already bound for the given login type, sending no session
     * token, only uid, logintype and appid.
     */
    public static void verifyOauthBind(String uid, String logintype, BaseObserver<UserBindPackage> baseObserver) {
        Map<String, String> params = TwoEntryMaps.of("uid", uid, "logintype", logintype);
        params.put("appid", BaseApplication.sAppId);
        if (BaseApplication.sIsXinhunan) {
            XhnRmtApi.createService(LoginApiInterface.class).verifyOauthV4(params).subscribe(baseObserver);
        } else {
            ApixhncloudApi.createService(LoginApiInterface.class).verifyOauth(params).subscribe(baseObserver);
        }
    }

    /**
     * Sets a new password from an SMS code for the given phone without any session token; mt is
     * fixed at "0", as in sendSmsCode, logoutAccount and register.
     */
    public static void resetPassword(String code, String password, String phone, BaseObserver<UserFindPwdPackage> baseObserver) {
        Map<String, String> params = TwoEntryMaps.of("code", code, "password", password);
        params.put("phone", phone);
        params.put("mt", "0");
        params.put("appid", BaseApplication.sAppId);
        if (BaseApplication.sIsXinhunan) {
            XhnRmtApi.createService(LoginApiInterface.class).sendSmsPasswordV4(params).subscribe(baseObserver);
        } else {
            ApixhncloudApi.createService(LoginApiInterface.class).sendSmsPassword(params).subscribe(baseObserver);
        }
    }

    /**
     * The token is read from the stored user info (empty when there is none), through
     * SharedPreferencesTools.
     */
    public static void getOauthBindInfo(BaseObserver<UserBindPackage> baseObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("oauth_token", SharedPreferencesTools.getUserInfo("oauth_token"));
        params.put("appid", BaseApplication.sAppId);
        // Here time is in milliseconds, unlike the seconds used by sendSmsCode, and check is fixed
        // to openid.
        params.put("time", System.currentTimeMillis() + "");
        params.put("check", "openid");
        if (BaseApplication.sIsXinhunan) {
            XhnRmtApi.createService(LoginApiInterface.class).getOauthBindV4(params).subscribe(baseObserver);
        } else {
            ApixhncloudApi.createService(LoginApiInterface.class).getOauthBind(params).subscribe(baseObserver);
        }
    }

    /**
     * ticket and randstr are passed through unchanged, and the request also carries sms_token, a
     * hash over five of the other fields.
     */
    public static void sendSmsCode(String type, String phone, String ticket, String randstr, BaseObserver<SMSCodePackage> baseObserver) {
        Map<String, String> params = TwoEntryMaps.of("ticket", ticket, "randstr", randstr);
        params.put("type", type);
        params.put("phone", phone);
        params.put("appid", BaseApplication.sAppId);
        params.put("mt", "0");
        // The time is in seconds, and the same value is written to the time field and into the
        // hashed string below, so the two always match.
        long time = System.currentTimeMillis() / 1000;
        params.put("time", "" + time);
        // sms_token = md5(md5("type&phone&mt&appid&time") + salt)

        String str = params.get("type") + "&"
                + params.get("phone") + "&"
                + params.get("mt") + "&"
                + params.get("appid") + "&"
                + time;

        // With type 1, phone 123, appid A and time 100, the hashed input is "1&123&0&A&100"; its
        // MD5 hex is joined to the fixed salt and hashed again. Changing any of those five fields,
        // their order or the separator without changing this string breaks the match; ticket and
        // randstr are not covered.
        String sms_token = MD5Tools.md5((MD5Tools.md5(str) + "YOUR_SMS_SIGN_SALT"));
        params.put("sms_token", sms_token);
        if (BaseApplication.sIsXinhunan) {
            XhnRmtApi.createService(LoginApiInterface.class).sendSmsCodeV4(params).subscribe(baseObserver);
        } else {
            ApixhncloudApi.createService(LoginApiInterface.class).sendSmsCode(params).subscribe(baseObserver);
        }
    }

    /**
     * Sends both the stored oauth_token and the stored logintype; as a GET, they travel in the
     * query string.
     */
    public static void getUserInfo(BaseObserver<UserInfoPackage> baseObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("oauth_token", SharedPreferencesTools.getUserInfo("oauth_token"));
        params.put("logintype", SharedPreferencesTools.getUserInfo("logintype"));
        params.put("appid", BaseApplication.sAppId);
        params.put("time", System.currentTimeMillis() + "");
        if (BaseApplication.sIsXinhunan) {
            XhnRmtApi.createService(LoginApiInterface.class).getUserInfoV4(params).subscribe(baseObserver);
        } else {
            ApixhncloudApi.createService(LoginApiInterface.class).getUserInfo(params).subscribe(baseObserver);
        }

    }

    /**
     * Sends the SMS code and phone with the session token; the branch tests the negated flag, but
     * the routing matches the other methods, with the unprefixed endpoint used when the flag is
     * false.
     */
    @SuppressLint("CheckResult")
    public static void logoutAccount(String code, String phone, BaseObserver<BaseBean> baseObserver) {
        Map<String, String> params = TwoEntryMaps.of("code", code, "phone", phone);
        params.put("mt", "0");
        params.put("appid", BaseApplication.sAppId);
        params.put("oauth_token", SharedPreferencesTools.getUserInfo("oauth_token"));
        if (!BaseApplication.sIsXinhunan) {
            ApixhncloudApi.createService(LoginApiInterface.class).logoutAccount(params).subscribe(baseObserver);
        } else {
            XhnRmtApi.createService(LoginApiInterface.class).logoutAccountV4(params).subscribe(baseObserver);
        }
    }

    /**
     * For password login, type and logintype are fixed at "0" and "1", and RegistrationID carries
     * the stored push device token.
     */
    @SuppressLint("CheckResult")
    public static void loginWithPassword(String username, String password, BaseObserver<UserLoginPackage> userLoginBeanBaseObserver) {
        Map<String, String> params = TwoEntryMaps.of("username", username, "password", password);
        params.put("type", "0");
        params.put("logintype", "1");
        params.put("RegistrationID", SharedPreferencesTools.getPushDeviceToken());
        params.put("appid", BaseApplication.sAppId);
        if (BaseApplication.sIsXinhunan) {
            XhnRmtApi.createService(LoginApiInterface.class).loginUserV4(params).subscribe(userLoginBeanBaseObserver);
        } else {
            ApixhncloudApi.createService(LoginApiInterface.class).loginUser(params).subscribe(userLoginBeanBaseObserver);
        }
    }

    /**
     * Only the server call happens here, and no stored user info is cleared by this method, so the
     * stored token outlives the call.
     */
    public static void logout(BaseObserver<UserLoginOutPackage> baseObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("oauth_token", SharedPreferencesTools.getUserInfo("oauth_token"));
        params.put("appid", BaseApplication.sAppId);
        if (BaseApplication.sIsXinhunan) {
            XhnRmtApi.createService(LoginApiInterface.class).logoutUserV4(params).subscribe(baseObserver);
        } else {
            ApixhncloudApi.createService(LoginApiInterface.class).logoutUser(params).subscribe(baseObserver);
        }
    }

    @SuppressLint("CheckResult")
    public static void verifyMobile(String mobile, BaseObserver<MobileVerifyPackage> baseObserver) {
        // Sends only the phone number, with no appid or token, unlike the other requests in this
        // class.
        Map<String, String> params = OneEntryMaps.of("phone", mobile);
        if (!BaseApplication.sIsXinhunan) {
            ApixhncloudApi.createService(LoginApiInterface.class).verifyMobile(params).subscribe(baseObserver);
        } else {
            XhnRmtApi.createService(LoginApiInterface.class).verifyMobileV4(params).subscribe(baseObserver);
        }
    }

    public static void modifyNickName(String nickName, BaseObserver<UserModifyNickNamePackage> baseObserver) {
        // The one nickName value is sent under both nickname and username.
        Map<String, String> params = TwoEntryMaps.of("nickname", nickName, "username", nickName);
        params.put("oauth_token", SharedPreferencesTools.getUserInfo("oauth_token"));
        params.put("appid", BaseApplication.sAppId);
        if (BaseApplication.sIsXinhunan) {
            XhnRmtApi.createService(LoginApiInterface.class).setUsernameV4(params).subscribe(baseObserver);
        } else {
            ApixhncloudApi.createService(LoginApiInterface.class).setUsername(params).subscribe(baseObserver);
        }
    }

    public static void modifyPassword(String oldPwd, String newPwd, BaseObserver<UserModifyPwdPackage> baseObserver) {
        Map<String, String> params = TwoEntryMaps.of("pwdold", oldPwd, "pwdnew", newPwd);
        params.put("oauth_token", SharedPreferencesTools.getUserInfo("oauth_token"));
        params.put("appid", BaseApplication.sAppId);
        if (BaseApplication.sIsXinhunan) {
            XhnRmtApi.createService(LoginApiInterface.class).setPasswordV4(params).subscribe(baseObserver);
        } else {
            ApixhncloudApi.createService(LoginApiInterface.class).setPassword(params).subscribe(baseObserver);
        }
    }

    @SuppressLint("CheckResult")
    public static void register(String username, String password, String mobile, String invitation, BaseObserver<UserLoginPackage> baseObserver) {
        // The map is built from scratch rather than seeded; RegistrationID carries the push device
        // token as in password login, and mt is fixed at "0".
        Map<String, String> params = new HashMap<>();
        params.put("RegistrationID", SharedPreferencesTools.getPushDeviceToken());
        params.put("code", username);
        params.put("password", password);
        params.put("phone", mobile);
        params.put("mt", "0");
        params.put("invitation", invitation);
        params.put("appid", BaseApplication.sAppId);
        if (BaseApplication.sIsXinhunan) {
            XhnRmtApi.createService(LoginApiInterface.class).registerUserV4(params).subscribe(baseObserver);
        } else {
            ApixhncloudApi.createService(LoginApiInterface.class).registerUser(params).subscribe(baseObserver);
        }
    }

    /**
     * phone and code are added only when non-empty (TextUtils.isEmpty treats null and "" alike),
     * so passing neither sends a plain third-party login with the device id in uuid. Unlike the
     * other methods, this one accepts any RxJava Observer.
     */
    public static void oauthLoginWithPhone(Context context,String mobile, String verifyCode, String uid, String screen_name, String profile_image_url, String logintype, String openid, String unionid, Observer<UserLoginPackage> userLoginPackageObservable) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", Tools.getDeviceId());
        if (!TextUtils.isEmpty(mobile)) {
            params.put("phone", mobile);
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            params.put("code", verifyCode);
        }
        params.put("uid", uid);
        params.put("screen_name", screen_name);
        params.put("profile_image_url", profile_image_url);
        params.put("logintype", logintype);
        params.put("RegistrationID", SharedPreferencesTools.getPushDeviceToken());
        params.put("appid", BaseApplication.sAppId);
        params.put("openid", openid);
        params.put("unionid", unionid);
        if (BaseApplication.sIsXinhunan) {
            XhnRmtApi.createService(LoginApiInterface.class).loginOauthV4(params).subscribe(userLoginPackageObservable);
        } else {
            ApixhncloudApi.createService(LoginApiInterface.class).loginOauth(params).subscribe(userLoginPackageObservable);
        }

    }

    public static void unbindOauth(String logintype, BaseObserver<BaseBean> baseObserver) {
        // Drops the binding for one login type from the current session; the interface parses the
        // reply as UserModifyPwdPackage before it reaches this BaseBean observer.
        Map<String, String> params = OneEntryMaps.of("logintype", logintype);
        params.put("oauth_token", SharedPreferencesTools.getUserInfo("oauth_token"));
        params.put("appid", BaseApplication.sAppId);
        if (BaseApplication.sIsXinhunan) {
            XhnRmtApi.createService(LoginApiInterface.class).unbindOauthV4(params).subscribe(baseObserver);
        } else {
            ApixhncloudApi.createService(LoginApiInterface.class).unbindOauth(params).subscribe(baseObserver);
        }
    }

    public static void uploadAvatar(String filePath, BaseObserver<UpdateAvatarBean> baseObserver) {
        // filePath is sent as the text value of image_url, not as file content.
        Map<String, String> params = OneEntryMaps.of("image_url", filePath);
        params.put("oauth_token", SharedPreferencesTools.getUserInfo("oauth_token"));
        params.put("appid", BaseApplication.sAppId);
        try {
            ArrayList<MultipartBody.Part> list = new ArrayList<>();
            Set<String> keySet = params.keySet();
            // Each map entry becomes a plain text form-data part named by its key; HashMap
            // iteration gives the parts no fixed order.
            for (String key : keySet) {
                list.add(MultipartBody.Part.createFormData(key, params.get(key)));
            }
            if (BaseApplication.sIsXinhunan) {
                XhnRmtApi.createService(LoginApiInterface.class).uploadAvatarV4(list).subscribe(baseObserver);
            } else {
                ApixhncloudApi.createService(LoginApiInterface.class).uploadAvatar(list).subscribe(baseObserver);
            }

        } catch (Exception ex) {
            // An exception raised while building the parts or the service is only printed; the
            // observer then receives no callback at all.
            ex.printStackTrace();
        }
    }

}
