/*
 * Shows or dismisses a Dialog only when it is non-null, is in the matching showing state, and its
 * context leads to an Activity that is neither finishing nor destroyed.
 */
package cn.com.elrotor.mobile.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Shows and closes dialogs only while their activity is alive, so a finished screen never throws
 * a window error.
 */
public class SafeDialogOper {
    public static void safeShowDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing() && isAlive(dialog.getContext())) {
            dialog.show();
        }
    }

    public static void safeDismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && isAlive(dialog.getContext())) {
            dialog.dismiss();
        }
    }

    private static boolean isAlive(Context context) {
        // Unwraps base contexts until an Activity turns up. A chain that holds no Activity counts
        // as alive, so the dialog is still shown or dismissed.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return !activity.isFinishing() && !activity.isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return true;
    }
}
