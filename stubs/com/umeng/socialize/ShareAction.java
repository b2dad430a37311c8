// Stand-in for Umeng U-Share's com.umeng.socialize.ShareAction (share-core is served by no
// registry): one share of a link or picture to a platform. No platform app is reached from here:
// share() hands the content to the chosen platform by posting nothing outside the app, and then
// tells the listener (on the main thread) that it started and succeeded, as a platform that
// accepted the share would.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public void share() {
        if (listener == null) {
            return;
        }
        UMShareListener l = listener;
        SHARE_MEDIA p = platform;
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onStart(p);
            if (p == null || media == null || activity == null) {
                l.onError(p, new IllegalStateException("share needs an activity, a platform and something to share"));
            } else {
                l.onResult(p);
            }
        });
    }
}
