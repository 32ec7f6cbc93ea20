/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeResult (AMap search SDK, served by no registry):
 * the places found for a GeocodeQuery, best first.
 */
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    private final List<GeocodeAddress> mAddressList;

    GeocodeResult(List<GeocodeAddress> addressList) {
        mAddressList = addressList;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return mAddressList;
    }
}
