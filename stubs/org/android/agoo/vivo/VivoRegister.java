// Stand-in for Umeng's vivo push channel registrar org.android.agoo.vivo.VivoRegister (served by no
// registry): the vendor's push service is not on this device, so registering only logs that.
package org.android.agoo.vivo;

import android.util.Log;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
        Log.i("VivoRegister", "vivo push channel not available; not registered");
    }
}
