/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeSearch (AMap search SDK, served by no registry).
 * The map service is not there, so it answers what it knows: the configured location (system
 * properties iplus.location.lat / .lng / .address, as AMapLocationClient reads them) for a query of
 * that address, and no place for any other. The answer comes through the listener on the main looper,
 * with code 1000 (the search ran).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    private static final int CODE_SUCCESS = 1000;

    private OnGeocodeSearchListener mListener;

    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
        String address = System.getProperty("iplus.location.address", "");
        String lat = System.getProperty("iplus.location.lat", "");
        String lng = System.getProperty("iplus.location.lng", "");
        if (!address.isEmpty() && !lat.isEmpty() && !lng.isEmpty()
                && query.getLocationName() != null && address.equals(query.getLocationName().trim())) {
            found.add(new GeocodeAddress(new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng))));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGeocodeSearched(new GeocodeResult(found), CODE_SUCCESS);
                }
            }
        });
    }
}
