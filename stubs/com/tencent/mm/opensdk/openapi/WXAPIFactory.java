// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.openapi.WXAPIFactory
// (wechat-sdk-android is served but not yet in libs/android): builds the line to WeChat. Under
// this stand-in no WeChat app is reachable, so every request is refused (sendReq answers false).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return req -> false;
    }
}
