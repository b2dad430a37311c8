// Stand-in for Umeng Push's com.umeng.message.UmengNotifyClick (the served push 6.0.1 lacks it):
// the helper of the activity that a vendor-channel notification opens. It reads the message JSON
// that the notification put in the intent's "body" extra and hands the parsed message to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UmengNotifyClick {
    public abstract void onMessage(UMessage msg);

    public void onCreate(Activity activity, Intent intent) {
        onNewIntent(intent);
    }

    public void onNewIntent(Intent intent) {
        String body = intent == null ? null : intent.getStringExtra("body");
        if (body == null) {
            return;
        }
        try {
            onMessage(new UMessage(new JSONObject(body)));
        } catch (JSONException e) {
            Log.w("UmengNotifyClick", "message is not JSON: " + body, e);
        }
    }
}
