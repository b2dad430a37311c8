/*
 * Configures UMeng push for the app. initPush sets up the device-token helper after consent, tunes
 * the PushAgent and installs a message handler and a click handler. It then registers for a device
 * token and, in the main process only, registers the vendor push channels. Incoming notification
 * messages first pass through handleCustomMessage, which can consume some of them by posting an
 * RxBus event or showing a dialog over the current activity. Anything it does not consume is shown
 * as a normal notification, and a successful registration stores the token and broadcasts it over
 * RxBus.
 */
package cn.com.elrotor.mobile.wxhn.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.common.rxbusevent.UPushStateEvent;
import cn.com.elrotor.mobile.common.rxbusevent.message.PushMessageEvent;
import cn.com.elrotor.mobile.wxhn.xhn_umeng.R;
import cn.com.elrotor.mobile.xhnmessage.dialog.MessageNotifyDialog;

import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONException;
import org.json.JSONObject;

public class UPushConfig {

    /**
     * getInstance creates it on the first call without synchronisation.
     */
    public static UPushConfig instance;

    public static UPushConfig getInstance() {
        if (instance == null) {
            instance = new UPushConfig();
        }
        return instance;
    }

    /**
     * 注册各Vendor推送通道
     */
    public final void registerVendorChannels(Context context) {
        // 注册华为 push 通道
        HuaWeiRegister.register((Application) context.getApplicationContext());
        // 注册XiaoMi push 通道
        MiPushRegistar.register(context, context.getResources().getString(R.string.umeng_push_app_id_xiaomi), context.getResources().getString(R.string.umeng_push_app_key_xiaomi));
        //注册oppo push 通道
        OppoRegister.register(context, context.getResources().getString(R.string.umeng_push_app_key_oppo), context.getResources().getString(R.string.umeng_push_app_secret_oppo));
        //注册vivo push 通道
        VivoRegister.register(context);
        //注册荣耀厂商通道
        HonorRegister.register(context);
    }


    /**
     * push配置
     */
    public void initPush(Context context, boolean privacyAgreed) {
        // The token helper is only set up when consent was given; the rest of the setup runs
        // either way.
        if (privacyAgreed) {
            PushDeviceTokenUtil.INSTANCE.init();
        }
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setResourcePackageName("com.evnedor.wxhn.activity");

        // Caps how many of this app's notifications the SDK keeps displayed at once, here 5.
        mPushAgent.setDisplayNotificationNumber(5);
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                Logcat.D("push接收", "收到通知");
                // A true result means the message was consumed inside the app and no system
                // notification appears; otherwise the SDK's default display runs.
                if (!handleCustomMessage(msg)) { // 是否处理自定义消息
                    super.dealWithNotificationMessage(context, msg);
                }
            }

        });
        // Taps on displayed notifications go to XhnUmengNotificationClickHandler.
        mPushAgent.setNotificationClickHandler(new XhnUmengNotificationClickHandler()); // 通知栏点击事件处理
        Logcat.D("push注册", "开始注册");
        // The token arrives later in onSuccess, possibly after initPush has returned.
        mPushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String s) {
                Logcat.D("push注册", "push注册成功" + " device_token：" + s);
                // The token is stored before the broadcast, so subscribers to UPushStateEvent can
                // also read it from preferences.
                SharedPreferencesTools.setPushDeviceToken(s);
                RxBus.getDefault().post(new UPushStateEvent(s));
            }

            @Override
            public void onFailure(String s, String s1) {
                // A failure is only logged: nothing is retried here and no event is posted.
                Logcat.D("push注册", "push注册失败：" + "-------->  " + "s:" + s + ",s1:" + s1);
            }
        });

        // Vendor registration is limited to the main process; other processes running this code
        // skip it.
        if (UMUtils.isMainProgress(context)) {
            registerVendorChannels(context);
        }
    }

    public final boolean handleCustomMessage(UMessage uMessage) {
        Map<String, String> extraMap = uMessage.extra;
        String type = extraMap.get("type");
        String body = extraMap.get("param");
        // 基于tag类型的应用内通知处理
        if (!TextUtils.isEmpty(type) && "13".equals(type) && !TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                String messageTypeId2 = "2";
                int messageTypeId = jsonObject.getInt("message_type_id");
                // message_type_id 2 is forwarded whole as a PushMessageEvent and counts as
                // consumed.
                if (messageTypeId == Integer.parseInt(messageTypeId2)) {
                    // 发送推送消息事件
                    RxBus.getDefault().post(new PushMessageEvent(body));
                    return true;
                }
                String messageTypeTag2 = "3";

                // message_type_id 3 is consumed only when tag_type_id is 1; any other tag value
                // falls through to false and a normal notification.
                if (messageTypeId == Integer.parseInt(messageTypeTag2)) {
                    int messageTypeTag = jsonObject.getInt("tag_type_id");
                    if (messageTypeTag == Integer.parseInt(String.valueOf(1))) {
                        // messageTypeTag为1的时候不跳转消息
                        Activity activity = ForegroundManager.getInstance().getCurrentActivity();
                        if (!TextUtils.isEmpty(body)) {
                            // The dialog is built from the raw param JSON and shown over whichever
                            // activity ForegroundManager reports as current.
                            MessageNotifyDialog.showFromParams(activity, body);
                        }
                        return true;
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON, or a missing message_type_id or tag_type_id, throws
                // JSONException and leaves the message unconsumed, so it displays normally.
                e.printStackTrace();
            }
        }
        return false;
    }
}
