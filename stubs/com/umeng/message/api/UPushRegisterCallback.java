// Stand-in for Umeng Push's com.umeng.message.api.UPushRegisterCallback (the served push 6.0.1
// lacks it): the result of registering the device for push.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
