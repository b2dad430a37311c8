package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's options. The stand-in uses the scan span (how often a
 * started client reports), whether to use GPS, and whether the address is wanted; the other
 * settings have no effect on Android's location service.
 */
public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    int scanSpan;
    boolean openGps;
    boolean needAddress;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needDescribe) {
    }

    public void setNeedDeviceDirect(boolean needDirect) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAltitude(boolean needAltitude) {
    }
}
