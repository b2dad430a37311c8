package com.elrotor.xhn.social_sdk_library;

/**
 * Share settings set at start-up.
 */
public class ShareConfig {
    /** The app's download page, for shares that invite people to install the app. */
    public static String downloadUrl;
}
