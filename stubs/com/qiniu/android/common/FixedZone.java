// Stand-in for the Qiniu Android SDK's com.qiniu.android.common.FixedZone: a zone of given upload hosts.
package com.qiniu.android.common;

public class FixedZone extends Zone {
    private final String[] upDomains;

    public FixedZone(String[] upDomains) {
        this.upDomains = upDomains;
    }

    @Override
    public String[] upHosts() {
        return upDomains;
    }
}
