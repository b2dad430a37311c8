/*
 * Performs the application's own startup work as an IApplicationInitHandler found through
 * AutoService. Regardless of consent, it publishes the version and name into
 * ComposeBaseApplication statics, starts ForegroundManager with a list of activity class names,
 * and initialises the APNG loader. When called with consent it installs the exception handler,
 * optional diagnostics and file logging. It also arms the background-ad singleton, supplies the
 * network library with app identity and trims oversized caches. When consent is refused it only
 * disables QbSdk's sensitive APIs.
 */
package cn.com.elrotor.mobile.wxhn.application;

import android.app.Application;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.IApplicationInitHandler;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.composebase.network.base.INetworkRequiredInfo;
import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.setting.DataCleanManager;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.filelog.FileLogUtil;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.common.utils.GlideCacheUtil;
import cn.com.elrotor.mobile.network.environment.EnvironmentActivity;
import cn.com.elrotor.mobile.network.gbs.GbsUtil;
import cn.com.elrotor.mobile.wxhn.ad.BackgroundAdInstance;
import cn.com.elrotor.mobile.wxhn.push.MiPushActivity;
import cn.com.elrotor.mobile.wxhn.scheme.SchemeActivity;

import com.github.sahasbhop.apngview.ApngImageLoader;
import com.google.auto.service.AutoService;
import com.gu.toolargetool.TooLargeTool;
import com.karumi.dexter.DexterActivity;
import com.tencent.smtt.sdk.QbSdk;

import okhttp3.Interceptor;

@AutoService(IApplicationInitHandler.class)
public class AppApplicationInitHandler implements IApplicationInitHandler {

    @Override
    public void onApplicationInitWhetherPrivacyAgreedOrNot(ComposeBaseApplication application) {
        // The same code and name are returned by getAppVersionCode and getAppVersionName below, so
        // both places must change together.
        ComposeBaseApplication.sAppVersionCode = 2023080302;
        ComposeBaseApplication.sAppVersionName = "4.3.1";
        ComposeBaseApplication.sAppName = BaseApplication.INSTANCE.getString(R.string.application_name);
        // Class names passed to ForegroundManager.init; the last is written as a literal name
        // rather than a class reference.
        String tmpName[] = {
                SchemeActivity.class.getName(),
                MiPushActivity.class.getName(),
                DexterActivity.class.getName(),
                "cn.com.elrotor.xhncloud.xinyuanjiang.wxapi.WXEntryActivity",
        };
        ForegroundManager.getInstance().init(BaseApplication.INSTANCE, tmpName);

        //apng 动态表情动画
        ApngImageLoader.getInstance().init(BaseApplication.INSTANCE);
    }

    @Override
    public void onApplicationInitWithPrivacyAgreed(ComposeBaseApplication application, boolean privacyAgreed) {
        // The callback can arrive with privacyAgreed false, and then none of the steps below run.
        if (privacyAgreed) {
            // Registered before the remaining steps, so whatever it installs is already in place
            // while they run.
            UnCatchHandler.INSTANCE.register(application);

            if (BaseApplication.INSTANCE.isDebug()) {
                //开发环境使用TooLargeTool
                TooLargeTool.startLogging(application);
            }
            //有写权限时初始化文件日志
            if (FileLogUtil.haveWritePermission("cn.com.elrotor.xhncloud.xinyuanjiang")) {
                // Skipped without write permission for that package name, so file logging can be
                // absent on some devices.
                FileLogUtil.init(false);
            }

            // Called only for its side effect: constructing the singleton registers it with
            // ForegroundManager and arms the ad shown on return from the background.
            BackgroundAdInstance.getInstance();
            //初始化组件化网络库请求信息
            KotlinCoroutineBaseNetworkApi.Companion companion = KotlinCoroutineBaseNetworkApi.Companion;
            // Gives the coroutine network layer the interceptor, user-agent key, version,
            // environment flag and app id it uses when building requests.
            companion.setNetworkRequiredInfo(new INetworkRequiredInfo() {
                @Override
                public Interceptor getInterceptor() {
                    return GbsUtil.getInterceptor();
                }

                @Override
                public String getUserAgentKey() {
                    return BaseApplication.INSTANCE.getResources().getString(R.string.app_ua_key);
                }

                @Override
                public String getAppVersionCode() {
                    // Must match sAppVersionCode set above.
                    return String.valueOf(2023080302);
                }

                @Override
                public boolean isProductionEnvironment() {
                    return EnvironmentActivity.isProductionEnvironment();
                }

                @Override
                public Application getApplication() {
                    return BaseApplication.INSTANCE;
                }

                @Override
                public boolean isDebug() {
                    // Reports false whatever BaseApplication.isDebug returns.
                    return false;
                }

                @Override
                public String getAppId() {
                    return BaseApplication.INSTANCE.getResources().getString(com.example.benshipin.R.string.appid);
                }

                @Override
                public String getAppVersionName() {
                    return "4.3.1";
                }
            });


            //清除app缓存
            //超过300M清理
            try {
                // The limit is 1024 × 1024 × 300 = 314572800 bytes. Going over it clears the QbSdk
                // WebView cache at once and app data on a separate thread, so the deletion does
                // not hold up startup.
                if (DataCleanManager.getTotalCacheSize(BaseApplication.INSTANCE) > 1024 * 1024 * 300) {
                    QbSdk.clearAllWebViewCache(BaseApplication.INSTANCE, true);
                    new Thread(() -> DataCleanManager.clearAppData(BaseApplication.INSTANCE)).start();
                }
                // The Glide disk cache has its own 300 MB limit, checked separately from the app
                // cache above.
                if (GlideCacheUtil.getInstance().getCacheSize(BaseApplication.INSTANCE) > 1024 * 1024 * 300) {
                    GlideCacheUtil.getInstance().clearDiskCache(BaseApplication.INSTANCE);
                }

            } catch (Exception e) {
                // An exception while measuring or clearing caches is only logged and does not stop
                // startup.
                Logcat.D(e.getMessage());
            }
        }
    }

    /**
     * Clears on the calling thread, unlike the threaded clear in the startup path.
     */
    public static void clearCacheData() {
        DataCleanManager.clearAppData(BaseApplication.INSTANCE);
    }

    /**
     * Only path for refused consent; the consent-free setup above still applies.
     */
    @Override
    public void onApplicationInitWithPrivacyDenied(ComposeBaseApplication application) {
        //禁用一些敏感api
        QbSdk.disableSensitiveApi();
    }
}
