// Stand-in for Umeng U-Share's com.umeng.socialize.PlatformConfig (share-core is served by no registry):
// keeps each platform's app id, secret and file-provider authority for the share and sign-in code.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    /** One entry per platform ("weixin", "sina", "qq"): its settings by name. */
    private static final Map<String, Map<String, String>> configs = new HashMap<>();

    private static synchronized void put(String platform, String name, String value) {
        Map<String, String> config = configs.get(platform);
        if (config == null) {
            config = new HashMap<>();
            configs.put(platform, config);
        }
        config.put(name, value);
    }

    public static void setWeixin(String appId, String appSecret) {
        put("weixin", "appId", appId);
        put("weixin", "appSecret", appSecret);
    }

    public static void setWXFileProvider(String authority) {
        put("weixin", "fileProvider", authority);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put("sina", "appId", appKey);
        put("sina", "appSecret", appSecret);
        put("sina", "redirectUrl", redirectUrl);
    }

    public static void setSinaFileProvider(String authority) {
        put("sina", "fileProvider", authority);
    }

    public static void setQQZone(String appId, String appKey) {
        put("qq", "appId", appId);
        put("qq", "appSecret", appKey);
    }

    public static void setQQFileProvider(String authority) {
        put("qq", "fileProvider", authority);
    }
}
