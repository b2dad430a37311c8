package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's result. locType tells how it was got: 61 a GPS fix, 161 a
 * network fix, 62 no fix (no location provider on), 167 no fix (location permission refused).
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeCriteriaException = 62;
    public static final int TypeServerError = 167;

    int locType;
    double latitude;
    double longitude;
    String addrStr;
    String country;
    String province;
    String city;
    String district;
    String adCode;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** The area code; Android's geocoder has none, so it stays null. */
    public String getAdCode() {
        return adCode;
    }
}
