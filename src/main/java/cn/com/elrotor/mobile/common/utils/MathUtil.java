package cn.com.elrotor.mobile.common.utils;

/**
 * Number helpers.
 */
public class MathUtil {
    /** Whether str is a whole number: an optional minus sign and digits only. */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("-?\\d+");
    }
}
