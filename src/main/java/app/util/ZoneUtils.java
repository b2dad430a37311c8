/*
 * Returns the JVM's current default time zone through ZoneId.systemDefault.
 */
package app.util;

import java.time.ZoneId;

public final class ZoneUtils {
    public static ZoneId getSystemZone() {
        return ZoneId.systemDefault();
    }
}
