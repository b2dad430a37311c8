package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu Map SDK's place entry: a name and its street address. */
public class PoiInfo {
    public String name;
    public String address;
}
