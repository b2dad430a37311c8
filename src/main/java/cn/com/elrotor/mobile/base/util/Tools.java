package cn.com.elrotor.mobile.base.util;

import android.content.Context;

import cn.com.elrotor.mobile.base.application.BaseApplication;

/**
 * Small app-wide helpers.
 */
public class Tools {
    /** This app's package name. */
    public static String getPackageName() {
        return BaseApplication.INSTANCE.getPackageName();
    }

    /** The status bar's height in px, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
