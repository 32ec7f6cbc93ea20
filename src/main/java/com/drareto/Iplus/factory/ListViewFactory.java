/*
 * Sends list requests through a shared task object and thread pool, and hands each reply to
 * mFactoryListener. The caller sets params, method and getpost, then calls init() on a product
 * from createList or getGUSRC. A PublicService reply travels through mHandler to the factory's
 * creating thread and arrives with code 0. A GetGUSRC reply goes straight to the listener with
 * code 1, on whichever thread calls onReady.
 */
package com.drareto.Iplus.factory;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drareto.Iplus.network.ThreadPoolManagerNew;
import com.drareto.Iplus.network.ThreadPoolTaskDataNew;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class ListViewFactory extends ListViewAbsFactory {
	private List<NameValuePair> params;
	private String method;
	private String getpost;
	private ThreadPoolTaskDataNew mTaskData;
	private ThreadPoolManagerNew poolManager;
	/**
	 * Looper.myLooper() is read at construction and returns null on a thread without a prepared
	 * Looper, so the factory must be built on a Looper thread such as the main thread.
	 */
	public Looper looper = Looper.myLooper();
	public MyHandler mHandler = new MyHandler(looper);
	/**
	 * Overwritten by each PublicService reply; the handler works on the message it receives, not
	 * on this field.
	 */
	public Message msg = null;

	public interface ListViewFactoryListener {
		public void backResult(String result, int ListselectListView)
				throws JSONException, Exception;
	}

	public ListViewFactoryListener mFactoryListener;

	public void setmFactoryListener(ListViewFactoryListener mFactoryListener) {
		this.mFactoryListener = mFactoryListener;
	}

	public ListViewFactory(ThreadPoolTaskDataNew mTaskData,
			ThreadPoolManagerNew poolManager) {
		this.mTaskData = mTaskData;
		this.poolManager = poolManager;
	}

	@Override
	public PublicService createList() {
		return new PublicService();
	}

	public class PublicService extends PublicSerListBaseFactory implements
			ThreadPoolTaskDataNew.CallBack {

		@Override
		public void onReady(String result) throws JSONException, Exception {
			// A what of 1 selects the handler's only case, arg1 and arg2 are ignored there, and
			// obj carries the reply string.
			msg = mHandler.obtainMessage(1, 1, 1, result);
			mHandler.sendMessage(msg);
		}

		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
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

	@Override
	public GetGUSRC getGUSRC() {
		return new GetGUSRC();
	}

	public class GetGUSRC extends PublicSerListBaseFactory implements ThreadPoolTaskDataNew.CallBack {

		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException, Exception {
			// A listener exception propagates out of onReady here, whereas the handler path
			// catches and prints it.
			mFactoryListener.backResult(result, 1);
		}
	}

	public abstract class PublicSerListBaseFactory {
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
					mFactoryListener.backResult(resultDetail, 0);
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
