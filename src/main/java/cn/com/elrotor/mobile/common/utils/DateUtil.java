package cn.com.elrotor.mobile.common.utils;

import java.util.Locale;

/**
 * Date and duration texts.
 */
public class DateUtil {

    /** A duration in seconds as "m:ss", or "h:mm:ss" from one hour on; negative counts as 0. */
    public static String formatSeconds(int seconds) {
        int s = Math.max(0, seconds);
        int hours = s / 3600;
        int minutes = s % 3600 / 60;
        return hours > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, s % 60)
                : String.format(Locale.ROOT, "%d:%02d", minutes, s % 60);
    }
}
