package com.baidu.location;

/** Stand-in for the Baidu Location SDK's listener: gets each result of a LocationClient. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
