package com.baidu.mapapi;

/** Stand-in for the Baidu Map SDK's coordinate types (the stand-in reports the device's own WGS84 values). */
public enum CoordType {
    BD09LL
}
