/*
 * Sends one network request through a thread pool and hands the raw string reply to a
 * ListViewFactoryListener on the thread that built the factory. The constructor binds MyHandler to
 * that thread's Looper. MyComutiService.init copies the URL, request mode and params into the
 * shared task and queues it. onReady, called from the task, posts the reply as a message, and
 * handleMessage forwards it to the listener. Set the listener and request fields before calling
 * init.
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

/*
 * 微社区接口抽象工厂类
 */
public class MyComutiFactory extends MyComutiAbsFactory {
	
	private String method;
	private List<NameValuePair> params;
	private ThreadPoolTaskDataNew mTaskData;
	private ThreadPoolManagerNew poolManager;
	private String getpost;
	//接口回调
	public ListViewFactoryListener mFactoryListener;
	//用于子线程和主线程发送信息
	public MyHandler mHandler;
	public Looper looper;
	public Message msg = null;
	
	public void setmFactoryListener(ListViewFactoryListener mFactoryListener) {
		this.mFactoryListener = mFactoryListener;
	}

	public MyComutiFactory(ThreadPoolTaskDataNew mTaskData,
			ThreadPoolManagerNew poolManager) {
		// Looper.myLooper is null on a thread without a looper, so the factory must be created on
		// a looper thread, such as the main one, for replies to be delivered there.
		looper = Looper.myLooper();
		mHandler = new MyHandler(looper);
		msg = null;
		this.mTaskData = mTaskData;
		this.poolManager = poolManager;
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
	public List<NameValuePair> getParams() {
		return params;
	}

	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}

	/**
	 * handler处理结果，回调Activity或Fragement
	 */
	public class MyHandler extends Handler {

		public MyHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String obj = (String) msg.obj;
			//请求网络数据
			if (msg.what == 1) {
				try {
					
					// arg1 1 becomes flag 0 and arg1 2 becomes flag 2; messages with any other
					// arg1 are dropped. Exceptions from the listener are printed rather than
					// thrown, so the looper keeps running.
					if (msg.arg1 == 1) {
						mFactoryListener.backResult(obj, 0);
						
					}
					else if (msg.arg1 == 2) {
						
						mFactoryListener.backResult(obj, 2);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public MyComutiService createList() {

		return new MyComutiService();
	}

	public class MyComutiService extends
			MyComutiServiceBaseFactory implements
			ThreadPoolTaskDataNew.CallBack {

		@Override
		public void init() {

			Log.e("", "mTaskData=====mTaskData==" + mTaskData);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setParams(params);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws Exception {
			
			// Takes a pooled Message with what 1, arg1 1 and the reply as obj, so handleMessage
			// reports it with flag 0.
			msg = mHandler.obtainMessage(1, 1, 1, result);
			mHandler.sendMessage(msg);
		
		}

	}

	public abstract class MyComutiServiceBaseFactory {
		public abstract void init();
	}

	// 回调
	public interface ListViewFactoryListener {
		public void backResult(String result, int flag) throws JSONException,
				Exception;
	}
}
