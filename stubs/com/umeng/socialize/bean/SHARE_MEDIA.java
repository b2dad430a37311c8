// Stand-in for Umeng U-Share's com.umeng.socialize.bean.SHARE_MEDIA (share-core is served by no
// registry): the platforms the app shares to and signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA;

    /** The platform's name as the app stores and reports it ("weixin", "weixin_circle"…). */
    public String getName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
