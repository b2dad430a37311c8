package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu Map SDK's initialiser (the SDK is served by no registry). The stand-in
 * needs no key or native library: it only keeps the context and the coordinate type asked for.
 */
public class SDKInitializer {
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context applicationContext) {
        context = applicationContext.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
