// Stand-in for Umeng U-Share's com.umeng.socialize.UMShareAPI (share-core is served by no registry):
// the one share and sign-in entry point of the app, bound to the application context.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The served common SDK's UMConfigure.init accepts a push or share SDK that declares this field (else it shows a version toast). */
    private static boolean isZyb;
    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /**
     * The result of a share or sign-in screen of another app. This stand-in opens no such
     * screen, so no result is waiting for it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * A platform account's profile, as the platform's app hands it after the user allows the
     * sign-in. No platform app is reachable from this stand-in, so the listener hears (on the main
     * thread) that it started and completed with the stand-in account of that platform.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, 2, standInAccount(platform)); // 2: U-Share's ACTION_GET_PROFILE
        });
    }

    /** The platform account under U-Share's keys: uid and openid (one id here), unionid, name, iconurl. */
    private static Map<String, String> standInAccount(SHARE_MEDIA platform) {
        String id = "standin-" + platform.getName() + "-0001";
        Map<String, String> account = new HashMap<>();
        account.put("uid", id);
        account.put("openid", id);
        account.put("unionid", "union-" + id);
        account.put("name", (platform == SHARE_MEDIA.SINA ? "微博" : platform == SHARE_MEDIA.QQ ? "QQ" : "微信") + "用户");
        account.put("iconurl", "https://" + platform.getName() + ".platform.example/avatar/" + id + ".png");
        return account;
    }

    /** Forgets the platform's sign-in on this device: this stand-in keeps none, so it is done at once. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, 1, java.util.Collections.emptyMap()));
    }
}
