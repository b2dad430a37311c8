/*
 * Converts any TemporalAccessor to an Instant; Instant.from throws DateTimeException when it
 * cannot.
 */
package app.util;

import java.time.Instant;
import java.time.temporal.TemporalAccessor;

public final class InstantUtils {
    public static Instant toInstant(final TemporalAccessor accessor) {
        return Instant.from(accessor);
    }
}
