/*
 * Runs the account flows for whichever page calls in: password and third-party login,
 * registration, SMS codes, password reset and change, logout, account deletion and unbinding. Each
 * entry point first stores the calling page in activityRef, and most then show one shared loading
 * view. The code then checks the page's concrete type and hands the request an observer field that
 * the page owns, so the result goes back to that page. Third-party login runs from authListener
 * into thirdLoginCallback and then into a server login. Both static weak references are
 * overwritten on each call and cleared by release; the instance methods load avatar images from
 * the stored login state.
 */
package cn.com.elrotor.loginutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.loginutil.activity.BandlePhone;
import cn.com.elrotor.loginutil.activity.FindPWFirstStep;
import cn.com.elrotor.loginutil.activity.FindPWSecondStep;
import cn.com.elrotor.loginutil.activity.LogOffActivity;
import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.loginutil.activity.PasswordModifyActivity;
import cn.com.elrotor.loginutil.activity.RegisterActivity;
import cn.com.elrotor.loginutil.activity.RelationThirdLoginActivity;
import cn.com.elrotor.loginutil.activity.UserManagementActivity;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.model.SMSCodeModel;
import cn.com.elrotor.loginutil.model.UserSocialLoginModel;
import cn.com.elrotor.loginutil.setting.NewSettingActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.commondialog.CommonDialog;
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.NewsTopBg;
import cn.com.elrotor.mobile.common.router.loginutil.UpdateInfoEvent;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elrotor.xhn.social_sdk_library.ShareConfig;
import com.elrotor.xhn.social_sdk_library.ThirdLoginCallback;
import com.elrotor.xhn.social_sdk_library.UMengShareApplicationInitHandler;
import com.elrotor.xhn.social_sdk_library.UmengLogins;
import com.elrotor.xhn.social_sdk_library.UmengThirdLogins;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;

public class LoginUtil {


    /**
     * Written by setCurrentActivity at the start of each entry point and read later by the
     * callbacks. A callback therefore acts on the page that called most recently. Being weak, it
     * does not keep a closed page alive, and get() returns null once the page has been collected.
     */
    public static WeakReference<Activity> activityRef;
    /**
     * Holds the view created by showLoading. Every path that reads it checks both for a null
     * reference and for a collected view.
     */
    public static WeakReference<LoadingPopupView> loadingDialogRef;


    static {
        // Runs once, on the first use of the class. BaseApplication.INSTANCE must already be set,
        // because every value below comes from its resources.
        UMShareAPI.get(BaseApplication.INSTANCE);
        // Each app id and secret is read from a string resource and passed through decrypt. The
        // download URL, by contrast, is used as stored.
        String wxAppId = UMengShareApplicationInitHandler.decrypt(BaseApplication.INSTANCE.getResources().getString(R.string.WX_APPID));
        String wxSecret = UMengShareApplicationInitHandler.decrypt(BaseApplication.INSTANCE.getResources().getString(R.string.WX_APPSECRET));
        String sinaAppId = UMengShareApplicationInitHandler.decrypt(BaseApplication.INSTANCE.getResources().getString(R.string.SINA_APPID));
        String sinaSecret = UMengShareApplicationInitHandler.decrypt(BaseApplication.INSTANCE.getResources().getString(R.string.SINA_APPSECRET));
        String sinaRedirect = "http://sns.whalecloud.com";
        String qqAppId = UMengShareApplicationInitHandler.decrypt(BaseApplication.INSTANCE.getResources().getString(R.string.QQ_APPID));
        String qqSecret = UMengShareApplicationInitHandler.decrypt(BaseApplication.INSTANCE.getResources().getString(R.string.QQ_APPSECRET));
        String downloadUrl = BaseApplication.INSTANCE.getResources().getString(R.string.DOWNLOAD_URL);
        initPlatformConfig(wxAppId, wxSecret, sinaAppId, sinaSecret, sinaRedirect, qqAppId, qqSecret, downloadUrl);
    }

    /**
     * Has no body. Calling it only ensures that the static block above has run, since any static
     * method call initializes the class first.
     */
    public static void init() {

    }

    /**
     * Receives the outcome of the authorization started in loginWithPlatform. The error and cancel
     * paths both close the loading view that loginWithPlatform opened.
     */
    public static UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Only the keys of the returned map are logged, not its values.
            Logcat.I(map.keySet().toString());
            // Passes the same platform on to UmengThirdLogins with the page currently in
            // activityRef, and thirdLoginCallback receives that result.
            UmengThirdLogins.loginWithPlatform(getActivity(), share_media, thirdLoginCallback);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Logcat.I(throwable.toString());
            // Shows a fixed toast and closes the loading view, which ends the login attempt.
            MyToast.show("\u6388\u6743\u5931\u8d25\uff01");
            LoginUtil.dismissLoading();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Logcat.I("\u53d6\u6d88\u6388\u6743");
            MyToast.show("\u53d6\u6d88\u6388\u6743");
            LoginUtil.dismissLoading();
        }
    };

    /**
     * Turns third-party account data into a server login. Both uid and accessToken must be
     * non-empty. The request goes to UserSocialLoginModel with an empty mobile number and an empty
     * SMS code, and the reply goes to the loginObserver of the current LoginActivity or
     * RegisterActivity.
     */
    public static ThirdLoginCallback thirdLoginCallback = new ThirdLoginCallback() {
        @Override
        public void onSuccess(String uid, String unionid, String accessToken, String screen_name, String iconurl, String loginType) {
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(accessToken)) {
                // The page is looked up at callback time, not when the login started. For a page
                // of any other type, no request is sent.
                if (getActivity() instanceof LoginActivity) {
                    new UserSocialLoginModel(getCurrentActivity()).loginWithThirdParty("", "",
                            uid, accessToken, unionid, screen_name, iconurl, loginType, ((LoginActivity) getCurrentActivity()).loginObserver);
                } else if (getCurrentActivity() instanceof RegisterActivity) {
                    new UserSocialLoginModel(getCurrentActivity()).loginWithThirdParty("", "",
                            uid, accessToken, unionid, screen_name, iconurl, loginType, ((RegisterActivity) getCurrentActivity()).loginObserver);
                }

            } else {
                // A missing uid or token ends the flow here, with a toast and the loading view
                // closed.
                MyToast.show("\u83b7\u53d6\u7b2c\u4e09\u65b9\u8d26\u53f7\u4fe1\u606f\u5931\u8d25\uff01");
                LoginUtil.dismissLoading();
            }
        }

        @Override
        public void onFailure(String msg) {
            // An empty message shows no toast, but the loading view is closed either way.
            if (!TextUtils.isEmpty(msg)) {
                MyToast.show(msg);
            }
            LoginUtil.dismissLoading();
        }
    };

    /**
     * Requires setCurrentActivity to have run since the last release; otherwise activityRef is
     * null and this call throws NullPointerException.
     */
    public static Activity getCurrentActivity() {
        return activityRef.get();
    }

    public static void setCurrentActivity(final Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Same result as getCurrentActivity.
     */
    public static Activity getActivity() {
        return getCurrentActivity();
    }


    /**
     * Stores downloadUrl in ShareConfig and registers each platform's keys. Each of the three
     * platforms gets a file-provider authority built from the package name: for example, a package
     * name of a.b gives a.b.fileprovider.
     */
    public static void initPlatformConfig(String wxAppId, String wxSecret,
                                          String sinaAppId, String sinaSecret, String sinaRedirect,
                                          String qqAppId, String qqSecret, String downloadUrl) {
        ShareConfig.downloadUrl = downloadUrl;
        PlatformConfig.setWeixin(wxAppId, wxSecret);
        PlatformConfig.setWXFileProvider(Tools.getPackageName() + ".fileprovider");
        PlatformConfig.setSinaWeibo(sinaAppId, sinaSecret, sinaRedirect);
        PlatformConfig.setSinaFileProvider(Tools.getPackageName() + ".fileprovider");
        PlatformConfig.setQQZone(qqAppId, qqSecret);
        PlatformConfig.setQQFileProvider(Tools.getPackageName() + ".fileprovider");
        Tencent.setIsPermissionGranted(true);
    }

    // Third-party login from the phone binding screen
    public static void bindPhoneThirdLogin(Activity activity, String mobile, String smsCode, String uid, String accessToken,
                                           String unionid, String screenName, String iconUrl, String loginType) {
        // Unlike thirdLoginCallback, this path sends the mobile number and SMS code along with the
        // third-party data. Only a BandlePhone page gets a request, with the result going to its
        // userLoginObserver; for any other page the loading view is shown but nothing is sent.
        setCurrentActivity(activity);
        showLoading(R.string.loading_hint);
        if (getCurrentActivity() instanceof BandlePhone) {
            new UserSocialLoginModel(getCurrentActivity()).loginWithThirdParty(mobile, smsCode, uid, accessToken,
                    unionid, screenName, iconUrl, loginType, ((BandlePhone) getCurrentActivity()).userLoginObserver);
        }
    }

    /**
     * 登录
     */
    public static void loginWithPassword(Activity activity, String mobile, String password) {
        // Only from a LoginActivity does this send the request and log the user_login event with
        // login_type 1. From any other page it only shows the loading view.
        setCurrentActivity(activity);
        showLoading(R.string.login);
        if (getCurrentActivity() instanceof LoginActivity) {
            LoginApi.loginWithPassword(mobile, password, new BaseObserver<>(null, ((LoginActivity) getCurrentActivity()).loginObserver));
            Monitor.getInstance().onEvent("user_login", Monitor.toEventParams(new Pair<>("login_type",
                    1)));
        }
    }

    /**
     * Starts authorization with the caller's own listener and does not show the loading view.
     * Neither authListener nor thirdLoginCallback is involved.
     */
    public static void loginWithUmeng(Activity activity, SHARE_MEDIA share_media, UMAuthListener listener) {
        setCurrentActivity(activity);
        UmengLogins.login(getCurrentActivity(), share_media, listener);
    }

    /**
     * Only a LoginActivity or a RegisterActivity shows the loading view and starts authorization
     * through authListener. The statistics event below is logged whatever the page type is.
     */
    public static void loginWithPlatform(Activity activity, SHARE_MEDIA share_media) {
        setCurrentActivity(activity);
        if (getCurrentActivity() instanceof LoginActivity) {
            showLoading(R.string.login);
            UmengLogins.login(getCurrentActivity(), share_media, authListener);
        } else if (getCurrentActivity() instanceof RegisterActivity) {
            showLoading(R.string.login);
            UmengLogins.login(getCurrentActivity(), share_media, authListener);
        }
        // The login_type values are 2 for QQ, 3 for WEIXIN and 4 for SINA. Any other platform logs
        // no event.
        if (share_media == SHARE_MEDIA.QQ) {
            Monitor.getInstance().onEvent("user_login", Monitor.toEventParams(new Pair<>("login_type",
                    2)));
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            Monitor.getInstance().onEvent("user_login", Monitor.toEventParams(new Pair<>("login_type",
                    3)));
        } else if (share_media == SHARE_MEDIA.SINA) {
            Monitor.getInstance().onEvent("user_login", Monitor.toEventParams(new Pair<>("login_type",
                    4)));
        }
    }

    /**
     * Sends the request only from a RegisterActivity, whose registerObserver receives the reply.
     */
    public static void registerAccount(Activity activity, String mobile, String pwd, String smsCode, String confirmPwd) {
        setCurrentActivity(activity);
        showLoading(R.string.loading_hint);
        if (getCurrentActivity() instanceof RegisterActivity) {
            LoginApi.register(mobile, pwd, smsCode, confirmPwd,
                    new BaseObserver<>(null, ((RegisterActivity) getCurrentActivity()).registerObserver));
        }
        // Logged as soon as this method runs, for any page and before any reply arrives.
        Monitor.getInstance().onEvent("activity_register_ok");
    }


    /**
     * Calls LoginApi.unbindOauth with the openid, but only from a RelationThirdLoginActivity; its
     * unbindObserver receives the reply.
     */
    public static void bindThirdLoginRelation(Activity activity, String openid) {
        setCurrentActivity(activity);
        showLoading(R.string.loading_hint);
        if (getCurrentActivity() instanceof RelationThirdLoginActivity) {
            LoginApi.unbindOauth(openid,
                    new BaseObserver<>(null, ((RelationThirdLoginActivity) getCurrentActivity()).unbindObserver));
        }
    }


    /**
     * Asks UMShareAPI to delete the stored authorization for WEIXIN, QQ and SINA in turn, each
     * with its own listener that does nothing with the result. It takes the page from activityRef,
     * so setCurrentActivity must have run since the last release.
     */
    public static void clearAllOauth() {
        UMShareAPI.get(BaseApplication.INSTANCE).deleteOauth(getCurrentActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Objects.toString(throwable.getCause());
                throwable.getMessage();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });

        UMShareAPI.get(BaseApplication.INSTANCE).deleteOauth(getCurrentActivity(), SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Objects.toString(throwable.getCause());
                throwable.getMessage();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });

        UMShareAPI.get(BaseApplication.INSTANCE).deleteOauth(getCurrentActivity(), SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Objects.toString(throwable.getCause());
                throwable.getMessage();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * Does nothing when no view was ever created or the view has been collected. The reference
     * itself is kept, so showLoading can reuse the view.
     */
    public static void dismissLoading() {
        if (loadingDialogRef != null && loadingDialogRef.get() != null) {
            loadingDialogRef.get().dismiss();
        }
    }

    /**
     * Only a FindPWSecondStep page sends the request, and its resetObserver receives the reply.
     */
    public static void resetPassword(Activity activity, String mobile, String smsCode, String password) {
        setCurrentActivity(activity);
        showLoading(R.string.loading_hint);
        if (getCurrentActivity() instanceof FindPWSecondStep) {
            if (getCurrentActivity() instanceof FindPWSecondStep) {
                LoginApi.resetPassword(mobile, smsCode, password,
                        new BaseObserver<>(null, ((FindPWSecondStep) getCurrentActivity()).resetObserver));
            }
        }
    }

    public static void sendSmsCode(Activity activity, String mobile, String position, String smsType, String smsToken) {

        // The SMS request is tied to the current page. Its result goes to the smsCodeObserver of
        // the first matching type among BandlePhone, FindPWFirstStep, FindPWSecondStep,
        // LogOffActivity and RegisterActivity. For any other page no code is requested, although
        // the loading view is still shown.
        setCurrentActivity(activity);
        showLoading(R.string.loading_hint);
        SMSCodeModel smsCodeModel = new SMSCodeModel(getCurrentActivity());
        if (getCurrentActivity() instanceof BandlePhone) {
            smsCodeModel.sendSmsCode(mobile, position, smsType, smsToken, ((BandlePhone) getCurrentActivity()).smsCodeObserver);
        } else if (getCurrentActivity() instanceof FindPWFirstStep) {
            smsCodeModel.sendSmsCode(mobile, position, smsType, smsToken, ((FindPWFirstStep) getCurrentActivity()).smsCodeObserver);
        } else if (getCurrentActivity() instanceof FindPWSecondStep) {
            smsCodeModel.sendSmsCode(mobile, position, smsType, smsToken, ((FindPWSecondStep) getCurrentActivity()).smsCodeObserver);
        } else if (getCurrentActivity() instanceof LogOffActivity) {
            smsCodeModel.sendSmsCode(mobile, position, smsType, smsToken, ((LogOffActivity) getCurrentActivity()).smsCodeObserver);
        } else if (getCurrentActivity() instanceof RegisterActivity) {
            smsCodeModel.sendSmsCode(mobile, position, smsType, smsToken, ((RegisterActivity) getCurrentActivity()).smsCodeObserver);
        }
    }

    public static void logout(Activity activity) {
        // On a UserManagementActivity or a NewSettingActivity, the server logout runs and that
        // page's logoutObserver handles the reply. From any other page the logout is only local.
        setCurrentActivity(activity);
        showLoading(R.string.login_out);
        if (getCurrentActivity() instanceof UserManagementActivity) {
            LoginApi.logout(new BaseObserver<>(null, ((UserManagementActivity) getCurrentActivity()).logoutObserver));
        } else if (getCurrentActivity() instanceof NewSettingActivity) {
            LoginApi.logout(new BaseObserver<>(null, ((NewSettingActivity) getCurrentActivity()).logoutObserver));
        } else {
            // The local path closes the loading view straight away, because no request is pending.
            dismissLoading();

            //清除用户信息
            SharedPreferencesTools.clearUserInfo(activity);
            // LoginEvent(false) and UpdateInfoEvent(true) tell RxBus subscribers that the user is
            // now logged out.
            RxBus.getDefault().post(new LoginEvent(false));
            RxBus.getDefault().post(new UpdateInfoEvent(true));
            Monitor.getInstance().onEvent("activity_setting_outlogin");// 统计登出
            MyToast.show("\u6210\u529f\u9000\u51fa\u767b\u5f55...");

        }
    }

    /**
     * Only a LogOffActivity sends the code and password to LoginApi.logoutAccount. The
     * activity_loginoff_ok event is logged when the request is sent, before its reply.
     */
    public static void logOff(Activity activity, String code, String pwd) {
        setCurrentActivity(activity);
        showLoading(R.string.loading_hint);
        if (getCurrentActivity() instanceof LogOffActivity) {
            LoginApi.logoutAccount(code, pwd, new BaseObserver<>(null, ((LogOffActivity) getCurrentActivity()).logOffObserver));
            Monitor.getInstance().onEvent("activity_loginoff_ok");
        }
    }

    /**
     * Only a PasswordModifyActivity sends the request; its modifyPasswordObserver receives the
     * reply.
     */
    public static void modifyPassword(Activity activity, String oldPassword, String newPassword) {
        setCurrentActivity(activity);
        showLoading(R.string.loading_hint);
        if (getCurrentActivity() instanceof PasswordModifyActivity) {
            LoginApi.modifyPassword(oldPassword, newPassword, new BaseObserver<>(null, ((PasswordModifyActivity) getCurrentActivity()).modifyPasswordObserver));

        }
    }

    public static void showLoading(int res) {
        // An existing view is reused only while it belongs to the current activity. In that case
        // res is ignored and the old text stays.
        LoadingPopupView loadingView = loadingDialogRef == null ? null : loadingDialogRef.get();
        // Comparing the view's context with the current page catches a view left over from an
        // earlier page. That old view is dismissed before a new one is built for the current page.
        if (loadingView == null || loadingView.getContext() != getCurrentActivity()) {
            dismissLoading();
            loadingView = CommonDialog.Companion.createLoadingView(getCurrentActivity(), BaseApplication.INSTANCE.getString(res), true);
            // Only a weak reference is kept, so a later call may find the view collected and
            // create a new one.
            loadingDialogRef = new WeakReference<>(loadingView);
        }
        loadingView.show();
    }


    /** Lets go of the page and the loading view that the last call kept. */
    public static void release() {
        // Dismiss runs first, while loadingDialogRef still points at the view. After the fields
        // are nulled, getCurrentActivity throws until setCurrentActivity is called again.
        dismissLoading();
        activityRef = null;
        loadingDialogRef = null;
    }

    /**
     * Returns the same shared instance that authListener passes on after a successful
     * authorization.
     */
    public static ThirdLoginCallback getThirdLoginCallback() {
        return thirdLoginCallback;
    }


    /**
     * With nothing stored, the result is a new NewsTopBg with isUsed set to true. A stored
     * non-empty value is parsed and replaces that object entirely, so the default isUsed is not
     * kept.
     */
    public NewsTopBg getNewsTopBg() {
        NewsTopBg newsTopBg = new NewsTopBg();
        newsTopBg.isUsed = true;
        String leftNews = SharedPreferencesTools.getNewsTopbg(BaseApplication.INSTANCE);
        if (!TextUtils.isEmpty(leftNews)) {
            newsTopBg = GsonUtils.fromJson(leftNews, NewsTopBg.class);
        }
        return newsTopBg;
    }

    //加载修改头像
    @SuppressLint("CheckResult")
    public void loadUserHead(Context context, ImageView ivHead, int replaceId, int errorResId) {
        // A null ImageView ends the call before any preference is read.
        if (ivHead == null) {
            return;
        }
        // When logged in, the stored photo URL is loaded, with the fallback image used as both the
        // placeholder and the error image.
        if (SharedPreferencesTools.isLogin()) {
            String imgUrl = SharedPreferencesTools.getUserInfo("photo");
            // An errorResId of 0 selects the default ic_user_head; any other value is used as
            // given.
            if (errorResId == 0) {
                CommonTools.loadImage(context, imgUrl, ivHead,
                        R.mipmap.ic_user_head, R.mipmap.ic_user_head);
            } else {
                CommonTools.loadImage(context, imgUrl, ivHead, errorResId, errorResId);
            }
        } else {
            // When logged out, a non-empty iconHeadUser from the stored NewsTopBg takes priority.
            // The same fallback rule is used as for the logged-in case.
            NewsTopBg newsTopBg = getNewsTopBg();
            if (newsTopBg != null && !TextUtils.isEmpty(newsTopBg.iconHeadUser)) {

                int headRes = errorResId == 0 ? R.mipmap.ic_user_head : errorResId;
                CommonTools.loadImage(context, newsTopBg.iconHeadUser, ivHead, headRes, headRes);
            } else {
                // With no stored icon, Glide loads the fallback resource itself, so no network
                // request is made.
                if (errorResId == 0) {
                    Glide.with(context).load(R.mipmap.ic_user_head).into(ivHead);
                } else {
                    Glide.with(context).load(errorResId).into(ivHead);
                }
            }
        }


    }

    //加载修改头像
    @SuppressLint("CheckResult")
    public void loadUserHeadWithCache(Context context, ImageView ivHead, int replaceId, boolean isCache) {
        // Works like loadUserHead, but replaceId chooses the fallback image. When logged out, the
        // stored iconHeadUser is consulted only if isCache is true.
        if (ivHead == null) {
            return;
        }
        if (SharedPreferencesTools.isLogin()) {
            String imgUrl = SharedPreferencesTools.getUserInfo("photo");
            if (replaceId == 0) {
                CommonTools.loadImage(context, imgUrl, ivHead,
                        R.mipmap.ic_user_head, R.mipmap.ic_user_head);
            } else {
                CommonTools.loadImage(context, imgUrl, ivHead, replaceId, replaceId);
            }
        } else {
            // Stays true unless the stored icon was loaded. The local fallback below runs when
            // isCache is false or when no stored icon exists.
            boolean localImgIsEmpty = true;
            if (isCache) {
                NewsTopBg newsTopBg = getNewsTopBg();
                if (newsTopBg != null && !TextUtils.isEmpty(newsTopBg.iconHeadUser)) {
                    localImgIsEmpty = false;
                    int headRes = replaceId == 0 ? R.mipmap.ic_user_head : replaceId;
                    CommonTools.loadImage(context, newsTopBg.iconHeadUser, ivHead, headRes, headRes);
                }
            }
            if (localImgIsEmpty) {
                if (replaceId == 0) {
                    Glide.with(context).load(R.mipmap.ic_user_head).into(ivHead);
                } else {
                    Glide.with(context).load(replaceId).into(ivHead);
                }
            }
        }


    }

    //加载title上头像
    @SuppressLint("CheckResult")
    public void loadHeadIcon(Context context, ImageView ivHead, String imgCurrentUrl) {
        // Does nothing unless the has_head_icon boolean resource is true. When logged in it loads
        // the stored photo URL, otherwise the imgCurrentUrl argument; both calls pass -1 for the
        // placeholder and error images.
        if (ivHead == null) {
            return;
        }
        if (context.getResources().getBoolean(R.bool.has_head_icon)) {
            if (SharedPreferencesTools.isLogin()) {
                String userIconUrl = SharedPreferencesTools.getUserInfo("photo");
                CommonTools.loadImage(context, userIconUrl, ivHead, -1, -1);
            } else {
                CommonTools.loadImage(context, imgCurrentUrl, ivHead, -1, -1);
            }
        }
    }

}
