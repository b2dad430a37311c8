/*
 * Appends the current epoch milliseconds and the suffix to the given builder, which is changed in
 * place, then returns its whole text.
 */
package cn.com.elrotor.loginutil.activity;

public final class TimestampUtils {
    public static String appendTimestamp(StringBuilder value, String suffix) {
        value.append(System.currentTimeMillis());
        value.append(suffix);
        return value.toString();
    }
}
