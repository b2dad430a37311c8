// Stand-in for Umeng U-Share's com.umeng.socialize.UMShareAPI (share-core is served by no registry):
// the one share entry point of the app, bound to the application context.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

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
     * A platform account's profile, from the platform's app. No platform app is reachable from
     * this stand-in, so the listener hears (on the main thread) that it started and failed.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onError(platform, 0, new IllegalStateException("no " + platform.getName() + " app to sign in with"));
        });
    }

    /** Forgets the platform's sign-in on this device: this stand-in keeps none, so it is done at once. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, 1, java.util.Collections.emptyMap()));
    }
}
