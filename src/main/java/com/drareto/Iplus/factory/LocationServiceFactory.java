/*
 * Wraps two jobs that read this outer instance's fields: an AMap location client that reports a
 * fix to LbsLocationServiceListener, and a thread-pool request whose JSON reply becomes a
 * DistrictLevInfo list for CommDataHandleListener. Both inner classes are non-static, so they see
 * the URL, params, request mode, coordinates and listeners stored on the factory. Set the
 * listeners and request fields first, then create a worker and call its init; for location, call
 * startLbsLocation after init.
 */
package com.drareto.Iplus.factory;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.drareto.Iplus.model.DistrictLevInfo;
import com.drareto.Iplus.network.ThreadPoolManagerNew;
import com.drareto.Iplus.network.ThreadPoolTaskDataNew;
import com.drareto.Iplus.util.ParseDataUtil;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 基础服务类
 *包含：
 * 1.请求网络数据抽象工厂类
 * 2.高德定位抽象工厂类
 */
public class LocationServiceFactory extends LocationServiceAbsFactory {
	private String getpost;
	private String method;
	
	private List<NameValuePair> params;
	private Context context;
	private ThreadPoolTaskDataNew mTaskData;
	private ThreadPoolManagerNew poolManager;
	public LbsLocationServiceListener mServiceListener;
	public CommDataHandleListener mHandleListener;
	/**
	 * Both default to 0.0 and are passed to ParseDataUtil when a reply is parsed, so setLatLong
	 * must run before the reply arrives for the parse to use the real position.
	 */
	private double latitudes=0.0;
	private double longitudes=0.0;
	
	
	public void setmHandleListener(CommDataHandleListener mHandleListener) {
		this.mHandleListener = mHandleListener;
	}

	private static final String TAG = "LocationServiceFactory";
	
	
	
	public void setmServiceListener(LbsLocationServiceListener mServiceListener) {
		this.mServiceListener = mServiceListener;
	}
 
	public LocationServiceFactory(ThreadPoolTaskDataNew mTaskData,ThreadPoolManagerNew poolManager,Context context) {
		this.mTaskData = mTaskData;
		this.poolManager = poolManager;
		this.context = context;
	}
	/**
	 * Returns a fresh worker on each call; its client is only created in init, so calling
	 * startLbsLocation without init first throws NullPointerException.
	 */
	@Override
	public LbsLocationService lbsLocationService() {
		return new LbsLocationService();
	}

	/**
	 * Each call gives a new handler; nothing is sent until its init queues the shared task.
	 */
	@Override
	public CommunityDataHandle communityContentListView() {
		return new CommunityDataHandle();
	}
	
	public String getMethod() {
		return method;
	}
	
	public void setHQFS(String getpost) {
		this.getpost = getpost;
	}
	public void setLatLong(double latitude,double longitude) {
		this.latitudes=latitude;
		this.longitudes=longitude;
	}

	public void setMethod(String method) {
		this.method = method;
	}
	
	public List<NameValuePair> getParams() {
		return params;
	}

	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}
	//高德定位
	public  class LbsLocationService extends DefaultAbsFactory implements
			AMapLocationListener {
		
		private AMapLocationClientOption mLocationOption;
		private AMapLocationClient mlocationClient;

		@Override
		public void init() {
			mlocationClient = new AMapLocationClient(
					context.getApplicationContext());

			mlocationClient.setLocationListener(this);

		}

		public void startLbsLocation() {
			mLocationOption = new AMapLocationClientOption();
			
			//连续定位，需要地址信息
			mLocationOption.setOnceLocation(false);
			mLocationOption.setNeedAddress(true);
			
			//设置定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
	
			mLocationOption.setWifiActiveScan(true);
			// The client runs in continuous mode with a 2000 ms interval, but onLocationChanged
			// stops it after the first callback, so each start yields one report.
			mLocationOption.setInterval(2000);
			//设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			
			//开启定位执行方法
			mlocationClient.startLocation();
		}

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			Log.e(TAG, "amapLocation->" + amapLocation);
			if (amapLocation != null) {
				// Error code 0 is success and passes the location with flag 1; a non-zero code or
				// a null location both report null with flag -1, and the client is stopped in
				// every case. mServiceListener must already be set, because it is called without a
				// null check.
				if (amapLocation.getErrorCode() == 0) {
					// 定位成功回调信息
					mServiceListener.backLocationResult(amapLocation, 1);
					
				} else {
					mServiceListener.backLocationResult(null, -1);
				}
			} else {
				mServiceListener.backLocationResult(null, -1);
			}
			//定位执行方法结束
			mlocationClient.stopLocation();

		}
	}
    //社区数据网络回调
	public class CommunityDataHandle extends DefaultAbsFactory implements
			ThreadPoolTaskDataNew.CallBack {

		@Override
		public void init() {
			
			// Reads params, method and getpost at the moment init runs, and registers this object
			// as callback before queuing, so the pool's reply reaches onReady here.
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);

		}

		@Override
		public void onReady(String result) throws JSONException,Exception {
			Log.i(TAG, "res->" + result);
			JSONObject resJSONObject = new JSONObject(result);
			// Going through String.valueOf matches code sent either as the number 1 or as the
			// string "1"; any other code reports null with flag -1 and the server's message.
			if (String.valueOf(resJSONObject.get("code")).equals("1")) {
				// 数据解析
				List<DistrictLevInfo> htdata=ParseDataUtil.parseSheQuData(resJSONObject,latitudes,longitudes,context);
				Log.e("grantResults===========", "handleResult==========="+htdata.size());
				// A parsed list with entries goes out with flag 1; an empty list goes out as null
				// with flag -1, both carrying the reply's message field.
				if (htdata.size()!=0&&htdata!=null) {
					
					mHandleListener.handleResult(htdata,1,resJSONObject.get("message").toString());
				}else {
					mHandleListener.handleResult(null,-1,resJSONObject.get("message").toString());
				}
			
				
			} else {
			mHandleListener.handleResult(null,-1,resJSONObject.get("message").toString());
			}
		}
		

	}
	// =======================回调接口=======================
	// 定位回调
	public interface LbsLocationServiceListener {
		public void backLocationResult(AMapLocation aMapLocation, int flag);
	}
//网络请求回调
	public interface CommDataHandleListener{
		
	  /**
	   * flag is 1 with a non-empty list and -1 with null; messager holds the reply's message
	   * field.
	   */
	  public void handleResult(List<DistrictLevInfo> resJSONObject,int flag,String messager)
				throws JSONException ;
	}
}
