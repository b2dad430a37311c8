package cn.com.elrotor.mobile.common.views.marqueeview;

import android.content.Context;

/**
 * Size conversions for text set from code.
 */
public class Utils {
    /** A size in pixels as scaled pixels (sp) of the context's font scale. */
    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
