/*
 * Sends list requests through a shared task object and thread pool, then delivers every reply on
 * the factory's creating thread through mHandler. The caller sets params, method, getpost and
 * optionally IPv, sets mFactoryListener, then calls init() on a product from one of the five
 * create or get methods. Each product's onReady posts a message with a what of 1 and its own arg1;
 * the handler maps arg1 to a code and calls the listener with the reply and the current method.
 * Settings are read when init() runs, so one factory can send several requests if they are changed
 * between calls.
 */
package com.drareto.Iplus.factory;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.drareto.Iplus.network.ThreadPoolManagerNew;
import com.drareto.Iplus.network.ThreadPoolTaskDataNew;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class ListViewFactoryN extends ListViewAbsFactoryNew{
	
	private List<NameValuePair> params;
	private String method;
	private String getpost;
	/**
	 * Starts empty. Only PublicServiceNew and GetComm copy it to the task, so the other products
	 * leave the task's earlier IPv in place.
	 */
	private String IPv = "";
	private ThreadPoolTaskDataNew mTaskData;
	private ThreadPoolManagerNew poolManager;
	/**
	 * Captured at construction, so the constructing thread must have a prepared Looper; every
	 * reply is handled on that thread.
	 */
	public Looper looper = Looper.myLooper();
	public MyHandler mHandler = new MyHandler(looper);
	public Message msg = null;
	public ListViewFactoryN(ThreadPoolTaskDataNew mTaskData,
			ThreadPoolManagerNew poolManager) {
		this.mTaskData = mTaskData;
		this.poolManager = poolManager;
	}
	
	/*
	 * 监听
	 */
	public interface ListViewFactoryListener {
		/**
		 * method is the factory's field as it stands when the reply is handled. If setMethod was
		 * called after init(), it is not the value the request was sent with.
		 */
		public void backResult(String result, int ListselectListView, String method)
				throws JSONException, Exception;
	}

	public ListViewFactoryListener mFactoryListener;

	public void setmFactoryListener(ListViewFactoryListener mFactoryListener) {
		this.mFactoryListener = mFactoryListener;
	}
	
	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setHQFS(String getpost) {
		this.getpost = getpost;
	}

	public void setIPv(String IPv) {
		this.IPv = IPv;
	}

	public List<NameValuePair> getParams() {
		return params;
	}

	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}
	
	/*
	 * 具体工厂模式
	 */
	@Override
	public PublicServiceNew createList() {
		return new PublicServiceNew();
	}
	public class PublicServiceNew extends PublicSerListBaseFactory implements
			ThreadPoolTaskDataNew.CallBack {

		@Override
		public void onReady(String result) throws JSONException, Exception {
			// The handler turns an arg1 of 1 into listener code 0; arg2 is ignored and obj carries
			// the reply.
			Message msg = mHandler.obtainMessage(1, 1, 1, result);
			mHandler.sendMessage(msg);
		}

		@Override
		public void init() {
			// Logs the shared task object's string form at error level with an empty tag.
			Log.e("", "mTaskData=====mTaskData==" + String.valueOf(mTaskData));
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setParams(params);
			mTaskData.setIPv(IPv);
			// The callback is set before queuing, as in every product here.
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
	}
	@Override
	public PublicRCA createRCA() {
		return new PublicRCA();
	}
	public class PublicRCA extends PublicSerListBaseFactory implements
			ThreadPoolTaskDataNew.CallBack {

		@Override
		public void onReady(String result) throws JSONException, Exception {
			Message msg = mHandler.obtainMessage(1, 5, 1, result);
			mHandler.sendMessage(msg);
		}

		@Override
		public void init() {
			Log.e("", "mTaskData=====mTaskData==" + String.valueOf(mTaskData));
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setParams(params);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
	}
	@Override
	public PublicGRC createGRC() {
		return new PublicGRC();
	}
	public class PublicGRC extends PublicSerListBaseFactory implements
			ThreadPoolTaskDataNew.CallBack {

		@Override
		public void onReady(String result) throws JSONException, Exception {
			Message msg = mHandler.obtainMessage(1, 4, 1, result);
			mHandler.sendMessage(msg);
		}

		@Override
		public void init() {
			Log.e("", "mTaskData=====mTaskData==" + String.valueOf(mTaskData));
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setParams(params);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
	}
	@Override
	public GetComm getComm() {
		return new GetComm();
	}
	public class GetComm extends PublicSerListBaseFactory implements
			ThreadPoolTaskDataNew.CallBack {

		@Override
		public void onReady(String result) throws JSONException, Exception {
			Message msg = mHandler.obtainMessage(1, 2, 1, result);
			mHandler.sendMessage(msg);
		}

		@Override
		public void init() {
			// Unlike the other products, it logs under a tag and appends the IPv it is about to
			// apply.
			Log.e("ThreadPoolTaskDataNew", "mTaskData=====mTaskData==" + String.valueOf(mTaskData) + IPv);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setParams(params);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
	}
	@Override
	public GetSTDT getSTDT() {
		return new GetSTDT();
	}
	public class GetSTDT extends PublicSerListBaseFactory implements
			ThreadPoolTaskDataNew.CallBack {

		@Override
		public void onReady(String result) throws JSONException, Exception {
			Message msg = mHandler.obtainMessage(1, 3, 1, result);
			mHandler.sendMessage(msg);
		}

		@Override
		public void init() {
			Log.e("", "mTaskData=====mTaskData==" + String.valueOf(mTaskData));
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setParams(params);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
	}
	
	public abstract class PublicSerListBaseFactory{
		public abstract void init();
	}
	
	public class MyHandler extends Handler {
		public MyHandler(Looper mLooper) {
			super(mLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String resultDetail = (String) msg.obj;
			switch (msg.what) {
			case 1:
				try {
					// An arg1 of 1 from PublicServiceNew becomes code 0. The values 2 from
					// GetComm, 3 from GetSTDT, 4 from PublicGRC and 5 from PublicRCA pass through
					// unchanged, and any other arg1 reaches no listener.
					if(msg.arg1 == 1){
						mFactoryListener.backResult(resultDetail, 0, method);
					}else if(msg.arg1 == 2){
						mFactoryListener.backResult(resultDetail, 2, method);
					}else if(msg.arg1 == 3){
						mFactoryListener.backResult(resultDetail, 3, method);
					}else if(msg.arg1 == 4){
						mFactoryListener.backResult(resultDetail, 4, method);
					}else if(msg.arg1 == 5){
						mFactoryListener.backResult(resultDetail, 5, method);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

}
