// Stand-in for Umeng's huawei push channel registrar org.android.agoo.huawei.HuaWeiRegister (served by no
// registry): the vendor's push service is not on this device, so registering only logs that.
package org.android.agoo.huawei;

import android.util.Log;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
        Log.i("HuaWeiRegister", "huawei push channel not available; not registered");
    }
}
