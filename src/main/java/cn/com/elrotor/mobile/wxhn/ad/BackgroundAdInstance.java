/*
 * Shows the splash advertisement again when the app comes back from a long stay in the background.
 * On construction the singleton registers itself with ForegroundManager. It records the time on
 * each background transition, and on each foreground transition it compares the elapsed time with
 * AD_INTERVAL_MS before launching AdActivity. Creating the instance is what arms this behaviour,
 * so getInstance has to be called once during startup.
 */
package cn.com.elrotor.mobile.wxhn.ad;

import android.content.Intent;

import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.utils.DateUtil;

/**
 * 应用退到后台 10分钟以上
 * 再进入应用播放开屏广告的单例
 */
public final class BackgroundAdInstance implements ForegroundManager.Listener {
    public static final String TAG = "BackgroundAdInstance";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public volatile static BackgroundAdInstance instance = null;
    /**
     * 10 × 60 × 1000 = 600000 ms, ten minutes.
     */
    public static final int AD_INTERVAL_MS = 10 * 60 * 1000;
    /**
     * Stays zero until the first background event, so the first foreground callback sees an
     * elapsed time far above the interval.
     */
    public static long lastBackgroundTime = 0;

    public BackgroundAdInstance() {
        ForegroundManager.getInstance().addListener(this);
    }

    public static BackgroundAdInstance getInstance() {

        if (instance == null) {
            synchronized (BackgroundAdInstance.class) {
                if (instance == null) {
                    instance = new BackgroundAdInstance();
                }
            }
        }
        return instance;
    }

    @Override
    public void onBecameForeground() {
        // Ads only run once the privacy preference flag is stored as true; if the flag is missing,
        // the default false skips everything.
        if (SharedPreferencesTools.getCommonDataBoolean("privacy_policy_pref_key_v2", false)) {
            int value = (int) (System.currentTimeMillis() - lastBackgroundTime) / 1000;
            DateUtil.formatSeconds(value);
            ForegroundManager.getInstance().isAdAllowed();
            // Example: going to the background at t and returning at t + 601000 ms gives 601000 >
            // 600000, so the ad opens if ForegroundManager also allows it. Returning after exactly
            // 600000 ms does not open it.
            if (((System.currentTimeMillis() - lastBackgroundTime) > AD_INTERVAL_MS) && ForegroundManager.getInstance().isAdAllowed()) {
                // NEW_TASK is required because the start comes from the application context rather
                // than an activity.
                BaseApplication.INSTANCE.startActivity(new Intent(BaseApplication.INSTANCE
                        , AdActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK)
                );
            }
        }
    }

    @Override
    public void onBecameBackground() {
        lastBackgroundTime = System.currentTimeMillis();
    }
}
