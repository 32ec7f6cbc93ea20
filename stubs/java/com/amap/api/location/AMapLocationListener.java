/*
 * Stand-in for com.amap.api.location.AMapLocationListener (AMap location SDK, served by no registry):
 * receives the results of AMapLocationClient.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
