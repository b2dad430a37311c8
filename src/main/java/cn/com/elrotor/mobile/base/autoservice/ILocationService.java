package cn.com.elrotor.mobile.base.autoservice;

import android.app.Activity;

/**
 * Location (the baidumap module's LocationService), found through VocServiceLoader.
 */
public interface ILocationService {
    /** Opens the place picker; the choice comes back to the activity's onActivityResult. */
    void startBaiduLocationActivity(Activity activity, int requestCode);

    /** Opens the debug page that shows the located position. */
    void startTestLocationActivity(Activity activity);

    void startLocation();

    void stopLocation();
}
