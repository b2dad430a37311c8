package cn.com.elrotor.loginutil;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The window of the account pages: the keyboard resizes the page instead of covering its fields.
 */
public final class WindowFlagConfig {
    private WindowFlagConfig() {
    }

    public static void setWindowFlags(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
