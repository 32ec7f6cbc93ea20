/*
 * Runnable job that makes one request through DataHelperNew and passes the reply text to a
 * CallBack. Callers configure it with setters before submitting it. A target of -1 sends
 * upLoadingParams and files as an upload, and any other value sends params with hqfs and IPv as a
 * normal request. copy() makes a shallow clone, so a configured request can be queued while the
 * original is reused, but the copy shares the same lists and maps.
 */
package com.drareto.Iplus.network;

import android.os.Process;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class ThreadPoolTaskDataNew extends ThreadPoolTask implements Cloneable {
	private CallBack callBack;
	/**
	 * The normal request path adds timeStamp and authCode to this list, and copies made by copy()
	 * share the same list.
	 */
	private List<NameValuePair> params = null;
	private String hqfs;
	/**
	 * Hides the superclass url, so run and its log use the value from setUrl, while the
	 * constructor argument only reaches getURL.
	 */
	private String url = "";
	private String IPv = " ";
	private Map<String, String> upLoadingParams = null;
	private Map<String, File> files = null;

	/**
	 * Defaults to 0, which means a normal request; only -1 selects the upload path.
	 */
	private int target = 0;

	public ThreadPoolTaskDataNew(String getAdress) {
		super(getAdress);

	}

	public void setHQFS(String hqfs) {
		this.hqfs = hqfs;
	}

	public void setUrl(String url) {

		this.url = url;
	}

	public void setIPv(String IPv) {

		this.IPv = IPv;
	}

	public void setParams(List<NameValuePair> params) {

		this.params = params;
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public void setUpLoadingParams(Map<String, String> upLoadingParams) {
		this.upLoadingParams = upLoadingParams;
	}

	/**
	 * 此刻设置好的这个请求：factory 共用一个任务对象，排队时它可能已被设成下一个请求
	 */
	public ThreadPoolTaskDataNew copy() {
		try {
			return (ThreadPoolTaskDataNew) clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * 回调接口
	 * 
	 */
	public interface CallBack {
		public void onReady(String result) throws JSONException, Exception;
	}

	@Override
	public void run() {

		Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);

		Log.e("ThreadPoolTaskDataNew", "url=====" + url + params + IPv);
		String result = "";
		// target -1 means an upload request
		if (-1 == target)
			result = DataHelperNew.ReqestUploadingDataFromNet(url,
					upLoadingParams, files, hqfs);
		else
			result = DataHelperNew.ReqestDataFromNet(url, params, hqfs, IPv);

		// With no callback the result is dropped. Exceptions from onReady, including
		// JSONException, are logged and not rethrown, so run returns normally.
		if (null != callBack) {
			try {
				callBack.onReady(result);
			} catch (Exception e) {
				Log.e("ThreadPoolTaskDataNew", "callback failed for url " + url, e);
			}
		}
	}

	public Map<String, File> getFiles() {
		return files;
	}

	public void setFiles(Map<String, File> files) {
		this.files = files;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

}
