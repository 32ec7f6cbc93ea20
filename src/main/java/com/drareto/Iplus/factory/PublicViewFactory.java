/*
 * Builds request objects that each send one network call through a shared ThreadPoolTaskDataNew
 * and ThreadPoolManagerNew and report the reply to one listener. A caller sets the listener and
 * the request fields on the factory, takes a product from a getter and calls its init(). Each
 * product is an inner class, so init() reads the factory's fields as they are at that moment,
 * copies them into the one shared mTaskData, registers itself as callback and queues the task.
 * When the task finishes, onReady hands the raw result string to mCenterListener with a fixed type
 * code per product class.
 */
package com.drareto.Iplus.factory;

import com.drareto.Iplus.network.ThreadPoolManagerNew;
import com.drareto.Iplus.network.ThreadPoolTaskDataNew;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class PublicViewFactory extends PublicViewAbstractFactory {

	/**
	 * Passed to mTaskData.setUrl in every init(), so it holds the request address rather than an
	 * HTTP verb.
	 */
	private String method;
	/**
	 * Passed unchanged to mTaskData.setHQFS; no value is checked here.
	 */
	private String getpost;
	private List<NameValuePair> params;
	private Map<String, File> files = null;
	private String ipVersion;

	/**
	 * One task-data object shared by every product this factory creates; each init() overwrites
	 * its parameters, URL, IP version and callback.
	 */
	private ThreadPoolTaskDataNew mTaskData;
	private ThreadPoolManagerNew poolManager;
	/**
	 * Must be set before any task completes, because every onReady calls it directly; with no
	 * listener set, onReady throws NullPointerException.
	 */
	public PublicServicListener mCenterListener;

	public PublicViewFactory(ThreadPoolTaskDataNew mTaskData,
			ThreadPoolManagerNew poolManager) {
		this.mTaskData = mTaskData;
		this.poolManager = poolManager;
	}

	public void setPublicListener(PublicServicListener centerListener) {
		this.mCenterListener = centerListener;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getMethod() {
		return method;
	}

	public void setHQFS(String zt) {
		this.getpost = zt;
	}

	public void setIPv(String version) {
		this.ipVersion = version;
	}

	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}

	public List<NameValuePair> getParams() {
		return params;
	}

	public void setFiles(Map<String, File> files) {
		this.files = files;
	}

	public Map<String, File> getFiles() {
		return files;
	}

	@Override
	public DynamicAdvertImg getDynAdvertImg() {
		// Returns a new product on each call; nothing is sent until init() runs on it.
		return new DynamicAdvertImg();
	}

	@Override
	public MicromallsData getMicromallsData() {
		return new MicromallsData();
	}

	@Override
	public GetGURMC getGURMC() {
		return new GetGURMC();
	}

	@Override
	public GetSTHD getSTHD() {
		return new GetSTHD();
	}

	@Override
	public GetSQST getSQST() {
		return new GetSQST();
	}

	@Override
	public GetGODL getGODL() {
		return new GetGODL();
	}

	@Override
	public Checkquanxian checkquanxian() {
		return new Checkquanxian();
	}

	@Override
	public GetAPBCC getAPBCC() {
		return new GetAPBCC();
	}

	/**
	 * Base for the products; its one contract is init(), which starts the request.
	 */
	public abstract class PublicServicBaseFactory {
		protected abstract void init();
	}

	public class DynamicAdvertImg extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {

		/**
		 * The callback is attached before the task is queued, and the pool queues mTaskData as it
		 * is then, so each init()'s result reaches its own product.
		 */
		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setIPv(ipVersion);

			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException, Exception {
			// Code 1001 marks results from DynamicAdvertImg; any exception from backResult
			// propagates to whatever invoked onReady.
			mCenterListener.backResult(result, 1001);
		}

	}

	public class MicromallsData extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {

		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setIPv(ipVersion);

			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException, Exception {
			// Codes run from 1001 to 1008 in declaration order, e.g. a reply to a MicromallsData
			// request arrives as backResult(result, 1002).
			mCenterListener.backResult(result, 1002);
		}

	}


	public class GetGURMC extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {

		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setIPv(ipVersion);

			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException, Exception {
			mCenterListener.backResult(result, 1003);
		}

	}


	public class GetSTHD extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {

		@Override
		public void init() {
			mTaskData.setParams(params);
			// The setters run in a different order from the first three products, but all four
			// values are set before the callback and the queueing, so the queued task sees the
			// same data.
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(ipVersion);

			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException, Exception {
			mCenterListener.backResult(result, 1004);
		}

	}


	public class GetSQST extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {

		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(ipVersion);

			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException, Exception {
			mCenterListener.backResult(result, 1005);
		}

	}


	public class GetGODL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {

		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(ipVersion);

			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException, Exception {
			mCenterListener.backResult(result, 1006);
		}

	}


	public class Checkquanxian extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {

		/**
		 * The configured IP version is set here as in every other product.
		 */
		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(ipVersion);

			// The callback is attached before addAsyncTask; attaching it afterwards could let an
			// asynchronous task finish with no callback or with the previous product's.
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException, Exception {
			mCenterListener.backResult(result, 1007);
		}

	}


	public class GetAPBCC extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {

		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(ipVersion);

			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException, Exception {
			mCenterListener.backResult(result, 1008);
		}

	}

	/**
	 * Receives every product's reply; type tells the products apart, and since it may throw
	 * JSONException or Exception, implementations can parse the result without catching.
	 */
	public interface PublicServicListener {
		public void backResult(String result, int type) throws JSONException,
				Exception;
	}
}
