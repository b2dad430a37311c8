// Stand-in for Umeng's oppo push channel registrar org.android.agoo.oppo.OppoRegister (served by no
// registry): the vendor's push service is not on this device, so registering only logs that.
package org.android.agoo.oppo;

import android.util.Log;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "oppo push channel not available; not registered");
    }
}
