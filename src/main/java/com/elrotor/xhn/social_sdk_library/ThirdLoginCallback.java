package com.elrotor.xhn.social_sdk_library;

/**
 * What becomes of a sign-in with a platform account (UmengThirdLogins).
 */
public interface ThirdLoginCallback {
    /** The platform's profile: its uid, avatar, name, the app's code for the platform ("2" QQ, "3" weixin, "4" Weibo), openid and unionid. */
    void onSuccess(String uid, String iconurl, String name, String type, String openid, String unionid);

    void onFailure(String error);
}
