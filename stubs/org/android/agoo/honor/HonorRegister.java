// Stand-in for Umeng's honor push channel registrar org.android.agoo.honor.HonorRegister (served by no
// registry): the vendor's push service is not on this device, so registering only logs that.
package org.android.agoo.honor;

import android.util.Log;

import android.content.Context;

public class HonorRegister {
    public static void register(Context context) {
        Log.i("HonorRegister", "honor push channel not available; not registered");
    }
}
