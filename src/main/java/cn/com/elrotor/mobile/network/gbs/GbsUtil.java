package cn.com.elrotor.mobile.network.gbs;

import okhttp3.Interceptor;

/**
 * The network layer's extra, build-specific interceptor (INetworkRequiredInfo.getInterceptor()).
 * This build talks to its backend directly, so it adds none.
 */
public final class GbsUtil {
    private GbsUtil() {
    }

    public static Interceptor getInterceptor() {
        return null;
    }
}
