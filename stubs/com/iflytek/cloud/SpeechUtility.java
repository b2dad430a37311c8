// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SpeechUtility (the SDK is served by no
// registry): registers the app's id with the SDK. The stand-in speaks through the device's own
// engine (SpeechSynthesizer), which needs no id, so there is nothing to register.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
