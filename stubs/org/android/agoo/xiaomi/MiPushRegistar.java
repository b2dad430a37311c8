// Stand-in for Umeng's xiaomi push channel registrar org.android.agoo.xiaomi.MiPushRegistar (served by no
// registry): the vendor's push service is not on this device, so registering only logs that.
package org.android.agoo.xiaomi;

import android.util.Log;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "xiaomi push channel not available; not registered");
    }
}
