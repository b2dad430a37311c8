// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelmsg.WXMediaMessage
// (wechat-sdk-android is served but not yet in libs/android): a message with its title,
// description, thumbnail and content object.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public final Object mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(Object mediaObject) {
        this.mediaObject = mediaObject;
    }
}
