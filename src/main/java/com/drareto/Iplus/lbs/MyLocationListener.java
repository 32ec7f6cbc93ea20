/*
 * Runs a two-stage AMap location attempt behind one shared instance and hands a single result to a
 * registered LocationInfoListener. init keeps the application context, replaces the first client
 * and starts repeated locating in battery-saving mode. On its first callback, onLocationChanged
 * stops that client and either reports the fix, or, when the location is null or has a non-zero
 * error code, starts a second client in device-sensor mode. The type field records which stage is
 * running so the callback stops the right client, and a failed second stage is reported as (null,
 * -1). setmListener must be called before the first callback, which calls mListener directly.
 */
package com.drareto.Iplus.lbs;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 描述：高德地图定位封装
 * 
 */
public class MyLocationListener implements AMapLocationListener {

  private Context context;
  private static final String TAG = "===MyLocaListener===";

  public LocationInfoListener mListener = null;
  private AMapLocationClientOption mLocationOption;
  private AMapLocationClientOption mLocationOptionnew;
  private AMapLocationClient mlocationClient;
  private AMapLocationClient mlocationClientnew;

  /**
   * "0" while the first client runs and "1" once the fallback client has started;
   * onLocationChanged tests only these two values.
   */
  private String type="0";

  public void setmListener(LocationInfoListener mListener) {
    this.mListener = mListener;
  }

  /**
   * 保证该类的对象只有一个
   */
  private static MyLocationListener INSTANCE = null;

  /**
   * The flag is not read: the first call creates the instance and every later call returns that
   * same one.
   */
  public static MyLocationListener getInstance(boolean isPropertyLoc) {
    if (INSTANCE == null) {
      INSTANCE = new MyLocationListener();
    }
    return INSTANCE;
  }

  /**
   * 初始化并开始定位
   * 
   * @param context
   */
  public void init(Context context) {
    // newinit reads this stored context, so the fallback stage only works after init has run.
    this.context = context.getApplicationContext();
    type="0";
    // Destroying an earlier client keeps a repeated init from leaving an older client still
    // calling this listener.
    if (mlocationClient != null) {
      mlocationClient.onDestroy();
    }
    mlocationClient = new AMapLocationClient(context.getApplicationContext());
    mlocationClient.setLocationListener(this);
    startLoc();
  }

  private void newinit() {
    type="1";
    if (mlocationClientnew != null) {
      mlocationClientnew.onDestroy();
    }
    mlocationClientnew = new AMapLocationClient(context.getApplicationContext());
    mlocationClientnew.setLocationListener(this);
    newstartLoc();
  }

  @Override public void onLocationChanged(AMapLocation amapLocation) {
    Log.e("ErroamapLocation", "onLocationChanged=Erro==" + amapLocation);
    // Example: the first client reports a non-zero error code, so it is stopped and newinit
    // switches type to "1"; if the second client also fails, the listener receives (null, -1).
    if (type.equals("0")){
      //不为空
      if (amapLocation != null && (amapLocation.getErrorCode() == 0)) {
        stopLoc();
        mListener.backLocationResult(amapLocation, 1);
      } else {
        stopLoc();
        newinit();
      }
    }else if (type.equals("1")){
      //不为空
      if (amapLocation != null && (amapLocation.getErrorCode() == 0)) {
        Log.i(TAG, "onLocationChanged=" + amapLocation.getAddress());
        newstopLoc();
        mListener.backLocationResult(amapLocation, 1);
      } else {
        newstopLoc();
        mListener.backLocationResult(null, -1); // 定位失败
      }
    }

  }

  /**
   * 客户端高德地图定位设置
   */
  public void startLoc() {
    mLocationOption = new AMapLocationClientOption();
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
    // Not a one-shot request: fixes repeat every 2000 ms until stopLoc is called, so stopping the
    // client in onLocationChanged is what ends the repeating.
    mLocationOption.setOnceLocation(false);
    mLocationOption.setNeedAddress(true);
    mLocationOption.setWifiActiveScan(true);
    mLocationOption.setMockEnable(false);
    mLocationOption.setInterval(2000);
    mlocationClient.setLocationOption(mLocationOption);
    mlocationClient.startLocation();
  }

  /**
   * 客户端高德地图停止定位
   */
  public void stopLoc() {
    // Assumes init has already created mlocationClient; calling this earlier throws
    // NullPointerException.
    mlocationClient.stopLocation();
  }


  /**
   * 客户端高德地图定位设置
   */
  private void newstartLoc() {
    mLocationOptionnew = new AMapLocationClientOption();
    mLocationOptionnew.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
    mLocationOptionnew.setOnceLocation(false);
    mLocationOptionnew.setNeedAddress(true);
    mLocationOptionnew.setWifiActiveScan(true);
    mLocationOptionnew.setInterval(2000);
    mlocationClientnew.setLocationOption(mLocationOptionnew);
    mlocationClientnew.startLocation();
  }

  /**
   * 客户端高德地图停止定位
   */
  private void newstopLoc() {
    mlocationClientnew.stopLocation();
  }

  /**
   * 把定位信息返回给调用页面
   */
  public interface LocationInfoListener {
    void backLocationResult(AMapLocation amapLocation, int state);
  }
}
