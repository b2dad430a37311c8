// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.openapi.IWXAPI (wechat-sdk-android is
// served but not yet in libs/android): the app's line to WeChat.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Hands the request to WeChat; false when it cannot be delivered. */
    boolean sendReq(BaseReq req);
}
