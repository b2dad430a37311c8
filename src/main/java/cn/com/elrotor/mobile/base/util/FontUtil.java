package cn.com.elrotor.mobile.base.util;

import android.graphics.Typeface;

/**
 * The typeface of the app's texts set from code.
 */
public class FontUtil {
    /** The app's text typeface: the system's default, as the app ships no font file. */
    public static Typeface getCustomFont() {
        return Typeface.DEFAULT;
    }
}
