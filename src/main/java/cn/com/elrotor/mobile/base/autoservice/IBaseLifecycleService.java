package cn.com.elrotor.mobile.base.autoservice;

import android.app.Activity;

/**
 * Told of the lifecycle of every BaseSlideBackActivity (page statistics and the like), found
 * through VocServiceLoader.
 */
public interface IBaseLifecycleService {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);
}
