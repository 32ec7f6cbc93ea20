/*
 * Stand-in for com.amap.api.maps.model.LatLng (AMap map SDK, served by no registry): a latitude and
 * longitude in degrees.
 */
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
