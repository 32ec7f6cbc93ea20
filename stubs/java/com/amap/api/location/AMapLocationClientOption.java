/*
 * Stand-in for com.amap.api.location.AMapLocationClientOption (AMap location SDK, served by no
 * registry): the options of AMapLocationClient. Once or every interval, with or without address; the
 * mode, Wi-Fi scan and mock settings choose radios that the stand-in has none of.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors
    }

    boolean mOnceLocation;
    boolean mNeedAddress = true;
    long mInterval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        return this;
    }

    /** Milliseconds between two results when not once. */
    public AMapLocationClientOption setInterval(long interval) {
        mInterval = interval;
        return this;
    }
}
