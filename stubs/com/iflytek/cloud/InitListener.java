// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.InitListener (the SDK is served by no
// registry): told once the speech engine has started, with 0 on success or an error code.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
