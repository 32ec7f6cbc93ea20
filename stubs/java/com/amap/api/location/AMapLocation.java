/*
 * Stand-in for com.amap.api.location.AMapLocation (AMap location SDK, served by no registry): an
 * android.location.Location with the error code and the address parts that AMapLocationClient fills in.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int mErrorCode;
    private String mAddress = "";
    private String mProvince = "";
    private String mCity = "";
    private String mDistrict = "";
    private String mRoad = "";
    private String mCityCode = "";

    AMapLocation(int errorCode) {
        super("amap");
        mErrorCode = errorCode;
    }

    void setAddressParts(String address, String province, String city, String district, String road, String cityCode) {
        mAddress = address;
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mRoad = road;
        mCityCode = cityCode;
    }

    /** 0 for a fix, otherwise why there is none. */
    public int getErrorCode() {
        return mErrorCode;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getRoad() {
        return mRoad;
    }

    public String getCityCode() {
        return mCityCode;
    }
}
