package keys;

/** Preference keys of the "turn on notifications" tip shown atop list pages. */
public final class NotificationTipKeys {
    private NotificationTipKeys() {
    }

    /** Set to "true" once the user has closed the tip; it is not shown again. */
    public static String closedFlagKey() {
        return "notification_tip_closed";
    }
}
