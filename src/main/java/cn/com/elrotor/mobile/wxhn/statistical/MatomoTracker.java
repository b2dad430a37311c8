package cn.com.elrotor.mobile.wxhn.statistical;

import com.bosphere.filelogger.FL;

import java.util.Map;

/**
 * Matomo event tracking. Neither a Matomo server nor its Android SDK (served by no registry) is
 * part of this build: this plain stand-in only writes each event to the file log.
 */
public final class MatomoTracker {
    private MatomoTracker() {
    }

    public static void trackEvent(String event) {
        trackEvent(event, null);
    }

    public static void trackEvent(String event, Map<String, String> params) {
        FL.d("Matomo", "event %s %s", event, params);
    }
}
