/*
 * Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK, served by no registry).
 * The positioning device is replaced by a setting: the system properties iplus.location.lat and
 * iplus.location.lng (degrees) give the fix, iplus.location.address / .province / .city / .district /
 * .road / .citycode its address. Without lat and lng there is no fix (a non-zero error code).
 * Results come on the main looper after startLocation, once or every interval until stopLocation.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** The error code of a result with no fix. */
    private static final int ERROR_NO_FIX = 13;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (!mOption.mOnceLocation) {
                mHandler.postDelayed(this, mOption.mInterval);
            }
            if (mListener != null) {
                mListener.onLocationChanged(currentLocation(mOption.mNeedAddress));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mLocate);
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mLocate);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    /** The configured location, or a result with no fix when none is set. */
    private static AMapLocation currentLocation(boolean withAddress) {
        String lat = System.getProperty("iplus.location.lat", "");
        String lng = System.getProperty("iplus.location.lng", "");
        if (lat.isEmpty() || lng.isEmpty()) {
            return new AMapLocation(ERROR_NO_FIX);
        }
        AMapLocation location = new AMapLocation(0);
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(lng));
        location.setTime(System.currentTimeMillis());
        if (withAddress) {
            location.setAddressParts(property("address"), property("province"), property("city"),
                    property("district"), property("road"), property("citycode"));
        }
        return location;
    }

    private static String property(String name) {
        return System.getProperty("iplus.location." + name, "");
    }
}
