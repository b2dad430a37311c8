// Stand-in for the Qiniu Android SDK's com.qiniu.android.common.Zone: where uploads go.
package com.qiniu.android.common;

public abstract class Zone {
    /** The upload hosts, first preferred. */
    public abstract String[] upHosts();
}
