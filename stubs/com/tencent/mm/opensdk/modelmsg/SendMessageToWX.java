// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelmsg.SendMessageToWX
// (wechat-sdk-android is served but not yet in libs/android): the request to send a message.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public WXMediaMessage message;
        public int scene;
    }
}
