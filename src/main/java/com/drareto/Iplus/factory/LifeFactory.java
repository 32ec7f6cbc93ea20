/*
 * Sends network requests through one shared task object and thread pool, then reports each reply
 * to a single listener tagged with the code of the product that sent it. A caller sets params,
 * method, getpost and ipv through the setters, sets the listener, takes a product from a getter
 * and calls its init(). init copies the current field values onto mTaskData, registers the product
 * as the task's callback and queues the task on poolManager. When onReady is called, the product
 * forwards the result to lifeListener with its own code, from 2001 to 2007.
 */
package com.drareto.Iplus.factory;

import com.drareto.Iplus.network.ThreadPoolManagerNew;
import com.drareto.Iplus.network.ThreadPoolTaskDataNew;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

/*
 * 具体工厂
 */
public class LifeFactory extends LifeAbstractFactory{
	/**
	 * Request settings are read when init() runs, not when a product is created, so changing them
	 * between the getter and init() changes the request that is sent.
	 */
	private List<NameValuePair> params;
	private String method;
	private String getpost;
	/**
	 * Defaults to "0" until setIpv is called; only GetGURMC, MicromallsData, GetGLCC and GetGBOR
	 * copy it onto the task.
	 */
	private String ipv="0";
	/**
	 * One task object is shared by every product, so each init() overwrites the settings and
	 * callback left by the previous one; the pool has queued the previous request as it was.
	 */
	private ThreadPoolTaskDataNew mTaskData;
	private ThreadPoolManagerNew poolManager;
	
	/*
	 * 监听
	 */
	public LifeListener lifeListener;
	/**
	 * lifeListener must be set before any reply arrives, since every onReady calls it without a
	 * null check.
	 */
	public void setLifeListener(LifeListener lifeListener){
		this.lifeListener = lifeListener;
	}
	/**
	 * result is the string passed to onReady, and LifeSelect is the sender's code: 2001
	 * DynamicAdvertImg, 2002 MicromallsData, 2003 GetGURMC, 2004 GetServicesBusiness, 2005
	 * GetGIPA, 2006 GetGLCC, 2007 GetGBOR.
	 */
	public interface LifeListener {
		public void backResult(String result, int LifeSelect) throws JSONException, Exception;
	}
	public LifeFactory(ThreadPoolTaskDataNew mTaskData, ThreadPoolManagerNew poolManager) {
		this.mTaskData = mTaskData;
		this.poolManager = poolManager;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	/**
	 * Stored as getpost and later copied to the task through its setHQFS; this class passes the
	 * value on without checking it.
	 */
	public void setHQFS(String getpost) {
		this.getpost = getpost;
	}
	public void setIpv(String ipv){
		this.ipv = ipv;
	}
	public List<NameValuePair> getParams() {
		return params;
	}
	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}

	@Override
	public GetGURMC getGURMC() {
		return new GetGURMC();
	}
	public class GetGURMC extends LifeBaseFactory implements ThreadPoolTaskDataNew.CallBack {

		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setIPv(ipv);
			// Registering this product as the callback routes the reply to this onReady, which
			// tags it 2003.
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException, Exception {
			lifeListener.backResult(result, 2003);
		}
		
	}
	@Override
	public GetServicesBusiness getServicesBusiness() {
		return new GetServicesBusiness();
	}
	public class GetServicesBusiness extends LifeBaseFactory implements ThreadPoolTaskDataNew.CallBack {

		@Override
		public void init() {
			mTaskData.setParams(params);
			// No IPv is set here, as in DynamicAdvertImg and GetGIPA, so the shared task keeps
			// whatever IPv an earlier init left on it.
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException, Exception {
			lifeListener.backResult(result, 2004);
		}
		
	}
	@Override
	public MicromallsData getMicromallsData() {
		return new MicromallsData();
	}
	public class MicromallsData extends LifeBaseFactory implements ThreadPoolTaskDataNew.CallBack {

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
		public void onReady(String result) throws JSONException, Exception {
			lifeListener.backResult(result, 2002);
		}
		
	}
	@Override
	public DynamicAdvertImg getDynAdvertImg() {
		return new DynamicAdvertImg();
	}
	
	public class DynamicAdvertImg extends LifeBaseFactory implements ThreadPoolTaskDataNew.CallBack {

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
			lifeListener.backResult(result, 2001);
		}
		
	}
	@Override
	public GetGIPA getGIPA() {
		return new GetGIPA();
	}
	public class GetGIPA extends LifeBaseFactory implements ThreadPoolTaskDataNew.CallBack {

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
			lifeListener.backResult(result, 2005);
		}
		
	}
	@Override
	public GetGLCC getGLCC() {
		return new GetGLCC();
	}
	public class GetGLCC extends LifeBaseFactory implements ThreadPoolTaskDataNew.CallBack {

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
		public void onReady(String result) throws JSONException, Exception {
			lifeListener.backResult(result, 2006);
		}
		
	}
	@Override
	public GetGBOR getGBOR() {
		return new GetGBOR();
	}
	public class GetGBOR extends LifeBaseFactory implements ThreadPoolTaskDataNew.CallBack {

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
		public void onReady(String result) throws JSONException, Exception {
			lifeListener.backResult(result, 2007);
		}
		
	}
	/**
	 * Base of the seven products. init is protected here, but each product widens it to public so
	 * it can be started from outside the package.
	 */
	public abstract class LifeBaseFactory {
		protected abstract void init();
	}

}
