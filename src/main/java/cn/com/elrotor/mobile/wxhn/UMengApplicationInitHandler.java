/*
 * Plugs UMeng setup into application startup as an IApplicationInitHandler found through
 * AutoService. The hook that runs regardless of consent starts the homepage response-time timer
 * and pre-initialises the SDK with the app key and channel read from resources. Only after consent
 * does a background thread run the full UMConfigure.init with the push secret and then hand off to
 * UPushConfig. The two hooks depend on preInit having run before init.
 */
package cn.com.elrotor.mobile.wxhn;

import android.content.Context;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.IApplicationInitHandler;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.wxhn.push.UPushConfig;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;
import cn.com.elrotor.mobile.wxhn.xhn_umeng.R;

import com.google.auto.service.AutoService;
import com.umeng.commonsdk.UMConfigure;

@AutoService(IApplicationInitHandler.class)
public class UMengApplicationInitHandler implements IApplicationInitHandler {

    @Override
    public void onApplicationInitWhetherPrivacyAgreedOrNot(ComposeBaseApplication application) {
        // Opens the homepage_responsetime timing as early as possible in startup, with no extra
        // parameters.
        Monitor.getInstance().beginEvent("homepage_responsetime", null);

        // SDK logging follows the app's debug flag, so release builds keep it off.
        UMConfigure.setLogEnabled(BaseApplication.INSTANCE.isDebug());
        //初始化组件化基础库, 统计SDK/推送SDK/分享SDK都必须调用此初始化接口
        UMConfigure.preInit(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getResources().getString(R.string.umeng_push_app_key), BaseApplication.INSTANCE.getResources().getString(R.string.umeng_channel));
    }

    @Override
    public void onApplicationInitWithPrivacyAgreed(ComposeBaseApplication application, boolean privacyAgreed) {
        // A fresh thread keeps SDK init and push registration off the thread running application
        // startup. privacyAgreed is passed unchanged to initPush.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //初始化友盟
                UMConfigure.init(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getResources().getString(R.string.umeng_push_app_key), BaseApplication.INSTANCE.getResources().getString(R.string.umeng_channel), UMConfigure.DEVICE_TYPE_PHONE,
                        BaseApplication.INSTANCE.getResources().getString(R.string.umeng_push_secret));
                UPushConfig.getInstance().initPush(BaseApplication.INSTANCE, privacyAgreed);
            }
        }).start();
    }

    /**
     * Nothing runs when consent is refused, so the SDK is left after preInit only.
     */
    @Override
    public void onApplicationInitWithPrivacyDenied(ComposeBaseApplication application) {

    }
}
