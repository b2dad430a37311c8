// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelbase.BaseReq (wechat-sdk-android
// is served but not yet in libs/android; delete the opensdk stand-ins once it is): a request to
// WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
