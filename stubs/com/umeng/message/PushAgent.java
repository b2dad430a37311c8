// Stand-in for Umeng Push's com.umeng.message.PushAgent (push 6.0.1 is not on the class path):
// keeps the app's push settings and handlers. There is no push server here, so registering
// reports a failure and no device token.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    /** The served common SDK's UMConfigure.init accepts a push or share SDK that declares this field (else it shows a version toast). */
    private static boolean isZyb;
    private static PushAgent instance;
    private String resourcePackageName;
    private int displayNotificationNumber;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", "no push server: push registration is not available");
    }
}
