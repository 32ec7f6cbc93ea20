/*
 * Builds request objects that run one asynchronous call through a shared thread-pool manager and
 * pass the response string to a single listener, tagged with a fixed numeric id. Callers set the
 * factory's method, params, HQFS and IPV values and register a FunShowListener. They then get a
 * product from one of the get methods and call its init. Every product writes into the same
 * ThreadPoolTaskDataNew held by the factory and registers itself as its callback, so onReady
 * forwards the result with that product's id, from 4001 to 4010.
 */
package com.drareto.Iplus.factory;

import com.drareto.Iplus.network.ThreadPoolManagerNew;
import com.drareto.Iplus.network.ThreadPoolTaskDataNew;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class FunShowFactory extends FunShowAbstractFactory {
	/**
	 * Receives every product's result. It must be set before any onReady runs, because onReady
	 * calls it without a null check.
	 */
	public FunShowListener  funListener;
	/**
	 * Single task-data object reused by every product. Each init overwrites its params, url, HQFS
	 * and callback before queuing it, and most also overwrite its IPv.
	 */
	private ThreadPoolTaskDataNew mTaskData;
	private ThreadPoolManagerNew poolManager;
	private String method;
	private String getpost;
	private List<NameValuePair> params;
    /**
     * Starts empty, so products that copy it pass an empty string until setIPV is called.
     */
    private String ipv="";
	public FunShowFactory(ThreadPoolTaskDataNew taskData,ThreadPoolManagerNew manager) {
		mTaskData = taskData;
		poolManager = manager;
	}
	/**
	 * Products are inner classes, so init reads the factory's fields when it runs, not when the
	 * product was made. For example, setMethod("a"), then getGFCLA(), then setMethod("b"), then
	 * init sends "b".
	 */
	public abstract class FunShowBaseFactory {
		protected abstract void init();
	}
	/**
	 * The id argument tells which product produced the result, so one listener can handle all of
	 * them.
	 */
	public interface FunShowListener {
		public void backResult(String jsonString, int id) throws JSONException,Exception;
	}
	
	public void setFunShowListener(FunShowListener mCenterListener) {
		this.funListener = mCenterListener;
	}

	public String getMethod() {
		return method;
	}
     public void setIPV(String IP){
    	 this.ipv=IP;
     }
	public void setMethod(String method) {
		this.method = method;
	}
	/**
	 * Stored as getpost, which every product's init passes to the task data through setHQFS.
	 */
	public void setHQFS(String gepost){
		this.getpost=gepost;
	}
	public List<NameValuePair> getParams() {
		return params;
	}
	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}

	/**
	 * Each get method builds a new product on every call, and nothing is cached.
	 */
	@Override
	public FunShowFactory.GetGFCLA getGFCLA() {
		return new GetGFCLA();
	}

	@Override
	public FunShowFactory.GetPFCA getPFCA() {
		return new GetPFCA();
	}

	@Override
	public FunShowFactory.GetDFCA getDFCA() {
		return new GetDFCA();

	}
	@Override
	public FunShowFactory.GetPMAA getPMAA() {
		return new GetPMAA();

	}
	@Override
	public FunShowFactory.GetCMMA getCMMA() {
		return new GetCMMA();

	}
	@Override
	public FunShowFactory.GetDCMA getDCMA() {
		return new GetDCMA();
	}
	@Override
	public GetGFCDA getGFCDA() {
		return new GetGFCDA();
	}

	@Override
	public FunShowFactory.GetCMGA getCMGA() {
		return new GetCMGA();
	}
	@Override
	public FunShowFactory.GetGSST getGSST() {
		return new GetGSST();
	}

	@Override
	public GetCFCNMC getCFCNMC(){
		return new GetCFCNMC();
	}
	/**
	 * init copies the factory's current params, method, HQFS and IPV into the shared task data,
	 * makes this product its callback and queues it. onReady then reports with id 4001.
	 */
	public class GetGFCLA extends FunShowBaseFactory implements ThreadPoolTaskDataNew.CallBack {

		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setIPv(ipv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException,Exception {
			funListener.backResult(result, 4001);
		}

	}

	/**
	 * Unlike GetGFCLA, init makes no setIPv call on the task data. Results report with id 4002.
	 */
	public class GetPFCA extends FunShowBaseFactory implements ThreadPoolTaskDataNew.CallBack {

		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException,Exception {
			funListener.backResult(result, 4002);
		}

	}

	/**
	 * Same flow as GetGFCLA, including IPv, but results report with id 4003.
	 */
	public class GetDFCA extends FunShowBaseFactory implements ThreadPoolTaskDataNew.CallBack {

		@Override
		public void init() {	
			mTaskData.setParams(params);		
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setIPv(ipv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException,Exception {
			funListener.backResult(result, 4003);
		}

	}
	/**
	 * Sets HQFS before the url, but all setters run before queuing, so the order has no effect
	 * here. Results report with id 4004.
	 */
	public class GetPMAA extends FunShowBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(ipv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException,Exception {
			funListener.backResult(result, 4004);
		}

	}

	public class GetCMMA extends FunShowBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(ipv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException,Exception {
			funListener.backResult(result, 4005);
		}

	}

	public class GetDCMA extends FunShowBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(ipv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException,Exception {
			funListener.backResult(result, 4006);
		}

	}

	/**
	 * init makes no setIPv call on the task data. Results report with id 4007.
	 */
	public class GetGFCDA extends FunShowBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException,Exception {
			funListener.backResult(result, 4007);
		}
	}

	public class GetCMGA extends FunShowBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(ipv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException,Exception {
			funListener.backResult(result, 4008);
		}

	}
	/**
	 * Also makes no setIPv call. Results report with id 4009.
	 */
	public class GetGSST extends FunShowBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws JSONException,Exception {
			funListener.backResult(result, 4009);
		}

	}

	/**
	 * Reports with id 4010, which differs from the id 10 used by GuideFactory's class of the same
	 * name, so listeners of the two factories see different ids.
	 */
	public class GetCFCNMC extends FunShowBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(ipv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws JSONException,Exception {
			funListener.backResult(result, 4010);
		}

	}
}
