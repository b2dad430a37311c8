// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
// (wechat-sdk-android is served but not yet in libs/android): a mini program as message content.
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject {
    public String webpageUrl;
    public int miniprogramType;
    public String userName;
    public String path;
}
