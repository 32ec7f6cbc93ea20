/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeQuery (AMap search SDK, served by no registry):
 * an address to find, within a city (or country; the stand-in knows one place, so it needs no city).
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String mLocationName;

    public GeocodeQuery(String locationName, String city) {
        mLocationName = locationName;
    }

    public String getLocationName() {
        return mLocationName;
    }
}
