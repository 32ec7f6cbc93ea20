/*
 * Builds request objects that send a remote call through a task and thread pool and report each
 * answer under a fixed integer code. The caller stores the URL string (setMethod), the value for
 * setHQFS, IPv and the parameter list on the factory, registers one PublicServicListener, then
 * takes a request object from a factory method such as getMember() and calls its init. init writes
 * those factory fields into the ThreadPoolTaskDataNew held by the factory, makes the request
 * object that task's callback and hands the task to ThreadPoolManagerNew. When the task calls
 * onReady with the response string, the request object passes the string and its own code to the
 * listener, which can tell request types apart only by that code.
 */
package com.drareto.Iplus.factory;

import com.drareto.Iplus.network.ThreadPoolManagerNew;
import com.drareto.Iplus.network.ThreadPoolTaskDataNew;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class PublicServicFactory extends PublicServicAbstractFactory{
	/**
	 * The one task object that every request built from this factory writes into; each init
	 * overwrites its params, HQFS value, URL, IPv and callback, so after two init calls it holds
	 * the second request's settings and points at the second request's onReady.
	 */
	private ThreadPoolTaskDataNew mTaskData ;
	/**
	 * Receives mTaskData through addAsyncTask on every init; set only in the constructor, so all
	 * requests from one factory share this pool manager.
	 */
	private ThreadPoolManagerNew poolManager;
	/**
	 * Public and shared by every request type; each onReady reads it at the moment a result
	 * arrives, so a listener must be registered before the first result comes back or the call on
	 * it fails with a NullPointerException.
	 */
	public PublicServicListener mCenterListener;
	/**
	 * Passed to mTaskData.setUrl by every init; stays null until setMethod is called.
	 */
	private String method;
	/**
	 * Passed unchanged to mTaskData.setHQFS by every init; stays null until setHQFS is called.
	 */
	private String getpost ;
	/**
	 * Starts as an empty string instead of null, so init hands mTaskData a non-null value even
	 * when setIPv was never called.
	 */
	private String IPv = "";
	private Map<String, File> files = null;
	/**
	 * Handed to mTaskData.setParams as the current list reference at init time; null until
	 * setParams is called.
	 */
	private List<NameValuePair> params ;
	/**
	 * Both collaborators come from the caller and no setter replaces them, so every request object
	 * created from this factory instance queues the same task on the same manager.
	 */
	public  PublicServicFactory(ThreadPoolTaskDataNew mTaskData ,ThreadPoolManagerNew poolManager){
		this.mTaskData = mTaskData;
		this.poolManager = poolManager;
	}
	//接口处理内容 code 代表接口标识
	public interface PublicServicListener{
		/**
		 * result is the string the task gave to onReady, passed on unchanged; code is fixed per
		 * request class, e.g. 1 from GetMember, 22 from GetGWKL, 4003 from GetDFCA. Any exception
		 * thrown here leaves onReady and reaches whatever invoked the callback.
		 */
		public void  backResult(String result , int code)throws JSONException,Exception;
	}
	/**
	 * Replaces any earlier listener. Because onReady reads the field only when a result arrives,
	 * switching listeners while a request is still running sends that pending result to the new
	 * listener.
	 */
	public  void setPublicListener(PublicServicListener centerListener){
		this.mCenterListener = centerListener;
	}
	public String getMethod() {
		return method;
	}
	/**
	 * Read by init, not when a request object is created, so a value set after getMember() but
	 * before init() is still the one used.
	 */
	public void setMethod(String method) {
		this.method = method;
	}
	/**
	 * Like setMethod, this takes effect only for requests whose init runs after the call.
	 */
	public void setHQFS(String getpost) {
		this.getpost = getpost;
	}
	/**
	 * Overrides the empty-string default; read at init time like the other settings.
	 */
	public void setIPv(String IPv) {
		this.IPv = IPv;
	}
	public List<NameValuePair> getParams() {
		return params;
	}
	/**
	 * Only the reference is stored; init passes whichever list is held here when it runs.
	 */
	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}
	public Map<String, File> getFiles() {
		return files;
	}
	public void setFiles(Map<String, File> files) {
		this.files = files;
	}
	/***
	 * 基类
	 */
	public abstract class PublicServicBaseFactory {
		/**
		 * Each subclass fills mTaskData from the outer factory's fields and queues it; as an inner
		 * class of the factory, a subclass can only be created through a factory instance, which
		 * the factory methods below supply.
		 */
		protected abstract void init();
	}
		/**
		 * Pattern shared by every request class below. init copies the factory's current settings
		 * into mTaskData, registers this object as its callback and queues it on poolManager.
		 * onReady forwards the result with the class's fixed code. Apart from that code and the
		 * order of the four setter calls, the classes are identical.
		 */
		public class GetMember extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
	    /**
	     * 请求数据
	     */
	    public void init() {
	    	mTaskData.setParams(params);
       		mTaskData.setHQFS(getpost);
       		mTaskData.setUrl(method);
       		mTaskData.setIPv(IPv);
  			// Registering before queuing means the task already points at this object's onReady
  			// when it is handed to the pool manager.
  			mTaskData.setCallBack(this);
  		    poolManager.addAsyncTask(mTaskData);
	    }
	    /**
	     * @throws Exception
	     */
	    @Override
	    	public void onReady(String result) throws JSONException, Exception{
	    	   // Code 1 is the only thing that marks this result as coming from GetMember, so the
	    	   // listener must branch on it.
	    	   mCenterListener.backResult(result, 1);
	    }
		}
		/**
		 * Returns a fresh, unsent request bound to this factory; nothing reaches the pool manager
		 * until its init is called.
		 */
		public  GetMember getMember(){
			return new GetMember();
		}
		public class GetSTCOAP extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
	    /**
	     * 请求数据
	     */
	    public void init() {
	       	mTaskData.setParams(params);
       		mTaskData.setHQFS(getpost);
       		mTaskData.setUrl(method);
       		mTaskData.setIPv(IPv);
			 mTaskData.setCallBack(this);
			 poolManager.addAsyncTask(mTaskData);
	    }
	    /**
	     * @throws Exception
	     */
	    @Override
	    	public void onReady(String result) throws JSONException, Exception{
	    	   // Forwards under code 2; the response string is passed through untouched.
	    	   mCenterListener.backResult(result, 2);
	    }
		}
		/**
		 * Each call creates a new instance, but all of them still share the factory's mTaskData.
		 */
		public  GetSTCOAP getSTCOAP(){
			return new GetSTCOAP();
		}
		public class GetGMOL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
	    /**
	     * 请求数据
	     */
	    public void init() {
		    	mTaskData.setParams(params);
		    	mTaskData.setHQFS(getpost);
		   	mTaskData.setIPv(IPv);
	       	mTaskData.setUrl(method);
			 mTaskData.setCallBack(this);
			 poolManager.addAsyncTask(mTaskData);
	    }
	    /**
	     * @throws Exception
	     */
	    @Override
	    	public void onReady(String result) throws JSONException, Exception{
	    	   // Forwards under code 3; setting IPv before the URL in init above does not change
	    	   // which values mTaskData ends up holding.
	    	   mCenterListener.backResult(result, 3);
	    }
		}
		public  GetGMOL getGMOL(){
			return new GetGMOL();
		}
	public class GetGODL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		/**
		 * 请求数据
		 */
		public void init() {
		mTaskData.setParams(params);
		mTaskData.setHQFS(getpost);
		mTaskData.setUrl(method);
		mTaskData.setIPv(IPv);
		mTaskData.setCallBack(this);
		poolManager.addAsyncTask(mTaskData);
	}
	/**
	 * @throws Exception
	 */
	@Override
	public void onReady(String result) throws JSONException, Exception{
		// Forwards under code 4.
		mCenterListener.backResult(result, 4);
	}
	}
	public  GetGODL getGODL(){
		return new GetGODL();
	}
	public class GetSQST extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		/**
		 * 请求数据
		 */
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		/**
		 * @throws Exception
		 */
		@Override
		public void onReady(String result) throws JSONException, Exception{
			// Forwards under code 5.
			mCenterListener.backResult(result, 5);
		}
	}
	public  GetSQST getSQST(){
		return new GetSQST();
	}

	public class GetWDHD extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		/**
		 * 请求数据
		 */
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		/**
		 * @throws Exception
		 */
		@Override
		public void onReady(String result) throws JSONException, Exception{
			// Forwards under code 6.
			mCenterListener.backResult(result, 6);
		}
	}
	public  GetWDHD getWDHD(){
		return new GetWDHD();
	}
	public class GetGCML extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		/**
		 * 请求数据
		 */
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		/**
		 * @throws Exception
		 */
		@Override
		public void onReady(String result) throws JSONException, Exception{
			// Forwards under code 8, so a listener that expects codes to follow class order would
			// misread the code after 6.
			mCenterListener.backResult(result, 8);
		}
	}
	public  GetGCML getGCML(){
		return new GetGCML();
	}
	public class GetGSNL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		/**
		 * 请求数据
		 */
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		/**
		 * @throws Exception
		 */
		@Override
		public void onReady(String result) throws JSONException, Exception{
			// Forwards under code 9.
			mCenterListener.backResult(result, 9);
		}
	}
	public  GetGSNL getGSNL(){
		return new GetGSNL();
	}
	public class GetGMTL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		/**
		 * 请求数据
		 */
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		/**
		 * @throws Exception
		 */
		@Override
		public void onReady(String result) throws JSONException, Exception{
			// Forwards under code 10.
			mCenterListener.backResult(result, 10);
		}
	}
	public  GetGMTL getGMTL(){
		return new GetGMTL();
	}
	public class GetOMCA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		/**
		 * 请求数据
		 */
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		/**
		 * @throws Exception
		 */
		@Override
		public void onReady(String result) throws JSONException, Exception{
			// Forwards under code 11.
			mCenterListener.backResult(result, 11);
		}
	}
	public  GetOMCA getOMCA(){
		return new GetOMCA();
	}
	public class GetGCMLA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		/**
		 * 请求数据
		 */
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		/**
		 * @throws Exception
		 */
		@Override
		public void onReady(String result) throws JSONException, Exception{
			// Forwards under code 12.
			mCenterListener.backResult(result, 12);
		}
	}
	public  GetGCMLA getGCMLA(){
		return new GetGCMLA();

	}
	public class GetOMAA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		/**
		 * 请求数据
		 */
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		/**
		 * @throws Exception
		 */
		@Override
		public void onReady(String result) throws JSONException, Exception{
			// Forwards under code 13.
			mCenterListener.backResult(result, 13);
		}
	}
	public  GetOMAA getOMAA(){
		return new GetOMAA();

	}
	public   class GetSTHD extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		/**
		 * 请求数据
		 */
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		/**
		 * @throws Exception
		 */
		@Override
		public void onReady(String result) throws JSONException, Exception{
			// Forwards under code 14.
			mCenterListener.backResult(result, 14);
		}
	}
	public  GetSTHD getSTHD(){
		return new GetSTHD();

	}
	public   class GetCMAA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		/**
		 * 请求数据
		 */
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		/**
		 * @throws Exception
		 */
		@Override
		public void onReady(String result) throws JSONException, Exception{
			// Forwards under code 15.
			mCenterListener.backResult(result, 15);
		}
	}
	public  GetCMAA getCMAA(){
		return new GetCMAA();
	}
	public   class GetGIUFL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		/**
		 * 请求数据
		 */
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		/**
		 * @throws Exception
		 */
		@Override
		public void onReady(String result) throws JSONException, Exception{
			// Forwards under code 16.
			mCenterListener.backResult(result, 16);
		}
	}
	public  GetGIUFL  getGIUFL(){
		return new GetGIUFL();
	}
	public   class GetGJPML extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		/**
		 * 请求数据
		 */
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		/**
		 * @throws Exception
		 */
		@Override
		public void onReady(String result) throws JSONException, Exception{
			// Forwards under code 17; the next class, GetGWKL, jumps to 22.
			mCenterListener.backResult(result, 17);
		}
	}
	public  GetGJPML getGJPML(){
		return new GetGJPML();
	}
	public   class GetGWKL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		/**
		 * 请求数据
		 */
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		/**
		 * @throws Exception
		 */
		@Override
		public void onReady(String result) throws  Exception{
			// Declares only Exception, which already includes JSONException, so callers face the
			// same checked contract as the earlier classes. Forwards under code 22.
			mCenterListener.backResult(result, 22);
		}
	}
	public  GetGWKL getGWKL(){
		return new GetGWKL();
	}
	public   class GetSWLM extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 23.
			mCenterListener.backResult(result, 23);
		}
	}
	public  GetSWLM getSWLM(){
		return new GetSWLM();
	}
	public   class DeletDt extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 24.
			mCenterListener.backResult(result, 24);
		}
	}
	/**
	 * The factory method starts lowercase while the class starts uppercase; callers use deletDt(),
	 * not new DeletDt(), since the inner class needs a factory instance.
	 */
	public  DeletDt deletDt(){
		return new DeletDt();
	}
	public   class GetGWLM extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 25.
			mCenterListener.backResult(result, 25);
		}
	}
	public  GetGWLM getGWLM(){
		return new GetGWLM();
	}
	public   class ODSE extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 26.
			mCenterListener.backResult(result, 26);
		}
	}
	/**
	 * Named oDSE by lowercasing only the first letter of the class name ODSE.
	 */
	public  ODSE oDSE(){
		return new ODSE();
	}
	public   class DeletST extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 27.
			mCenterListener.backResult(result, 27);
		}
	}
	public  DeletST deletST(){
		return new DeletST();
	}


	public   class GetChOA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 28.
			mCenterListener.backResult(result, 28);
		}
	}
	public  GetChOA getChOA(){
		return new GetChOA();
	}
	public   class GetGPLA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 29.
			mCenterListener.backResult(result, 29);
		}
	}
	public  GetGPLA getGPLA(){
		return new GetGPLA();
	}
	public   class DeletOPDA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 30.
			mCenterListener.backResult(result, 30);
		}
	}
	public  DeletOPDA deletOPDA(){
		return new DeletOPDA();
	}

	public   class OPSEA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 31.
			mCenterListener.backResult(result, 31);
		}
	}
	public  OPSEA oPSEA(){
		return new OPSEA();
	}
	public   class GetFwly extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 32.
			mCenterListener.backResult(result, 32);
		}
	}
	public  GetFwly getFwly(){
		return new GetFwly();
	}

	public   class GetGOTL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 33; GetDSMember, next, uses 35.
			mCenterListener.backResult(result, 33);
		}
	}
	public  GetGOTL getGOTL(){
		return new GetGOTL();
	}
	public   class GetDSMember extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 35.
			mCenterListener.backResult(result, 35);
		}
	}
	public  GetDSMember getDSMember(){
		return new GetDSMember();
	}
	public   class GetPMAA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 36.
			mCenterListener.backResult(result, 36);
		}
	}
	public  GetPMAA getPMAA(){
		return new GetPMAA();
	}
	public   class GetGOAEL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 37.
			mCenterListener.backResult(result, 37);
		}
	}
	public  GetGOAEL getGOAEL(){
		return new GetGOAEL();
	}
	public   class GetHQBMLB extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 38.
			mCenterListener.backResult(result, 38);
		}
	}
	public  GetHQBMLB getHQBMLB(){
		return new GetHQBMLB();
	}
	public   class GetGSOLA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 39.
			mCenterListener.backResult(result, 39);
		}
	}
	public  GetGSOLA getGSOLA(){
		return new GetGSOLA();
	}
	public   class GetCOAL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 40.
			mCenterListener.backResult(result, 40);
		}
	}
	public  GetCOAL getCOAL(){
		return new GetCOAL();
	}

	public   class GetOADA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 42.
			mCenterListener.backResult(result, 42);
		}
	}
	public  GetOADA getOADA(){
		return new GetOADA();
	}
	public   class GetComunitLawGuid extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 43.
			mCenterListener.backResult(result, 43);
		}
	}
	public  GetComunitLawGuid getComunitLawGuid(){
		return new GetComunitLawGuid();
	}




	public   class GetGWGTA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 44.
			mCenterListener.backResult(result, 44);
		}
	}
	public  GetGWGTA getGWGTA(){
		return new GetGWGTA();
	}

	public   class GetGUALA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 45.
			mCenterListener.backResult(result, 45);
		}
	}
	public  GetGUALA getGUALA(){
		return new GetGUALA();
	}
	public   class GetUCAA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 46.
			mCenterListener.backResult(result, 46);
		}
	}
	public  GetUCAA getUCAA(){
		return new GetUCAA();
	}

	public   class GetGPUTL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 47.
			mCenterListener.backResult(result, 47);
		}
	}
	public  GetGPUTL getGPUTL(){
		return new GetGPUTL();
	}
	public   class GetGSFLA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 48.
			mCenterListener.backResult(result, 48);
		}
	}
	public  GetGSFLA getGSFLA(){
		return new GetGSFLA();
	}




	public   class GetGFCLA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 49.
			mCenterListener.backResult(result, 49);
		}
	}
	public  GetGFCLA getGFCLA(){
		return new GetGFCLA();
	}


	public   class GetCFCNML extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 50.
			mCenterListener.backResult(result, 50);
		}
	}
	public  GetCFCNML getCFCNML(){
		return new GetCFCNML();
	}
	public   class GetDFCA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			// URL is set before the HQFS value here; both are plain field copies into mTaskData,
			// so the order has no effect on what is queued.
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 4003, outside the two-digit range used so far; the listener
			// needs a separate branch for this value.
			mCenterListener.backResult(result, 4003);
		}
	}
	public  GetDFCA getDFCA(){
		return new GetDFCA();
	}
	public   class GetCMMA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 4005.
			mCenterListener.backResult(result, 4005);
		}
	}
	public  GetCMMA getCMMA(){
		return new GetCMMA();
	}
	public   class GetDCMA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 4006.
			mCenterListener.backResult(result, 4006);
		}
	}
	public  GetDCMA getDCMA(){
		return new GetDCMA();
	}
	public   class GetCFCNMC extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 51 even though it follows the 4000-range classes, so codes do
			// not rise with position in this class; match on the value, e.g. 51 means GetCFCNMC.
			mCenterListener.backResult(result, 51);
		}
	}
	public  GetCFCNMC getCFCNMC(){
		return new GetCFCNMC();
	}

	public   class GetCMGA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 52.
			mCenterListener.backResult(result, 52);
		}
	}
	public  GetCMGA getCMGA(){
		return new GetCMGA();
	}
	public   class GetGOPAL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 55.
			mCenterListener.backResult(result, 55);
		}
	}
	public  GetGOPAL getGOPAL(){
		return new GetGOPAL();
	}
	public   class GetGUCL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 56.
			mCenterListener.backResult(result, 56);
		}
	}
	public  GetGUCL getGUCL(){
		return new GetGUCL();
	}

	public   class GetGBOI extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 4007, continuing the 4000 range after GetDCMA's 4006.
			mCenterListener.backResult(result, 4007);
		}
	}
	public  GetGBOI getGBOI(){
		return new GetGBOI();
	}
	public   class GetGODLYS extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 4008.
			mCenterListener.backResult(result, 4008);
		}
	}
	public  GetGODLYS getGODLYS(){
		return new GetGODLYS();
	}
	public   class GetGDUPL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 4009.
			mCenterListener.backResult(result, 4009);
		}
	}
	public  GetGDUPL getGDUPL(){
		return new GetGDUPL();
	}
	public   class GetGUPPA extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 4010.
			mCenterListener.backResult(result, 4010);
		}
	}
	public  GetGUPPA getGUPPA(){
		return new GetGUPPA();
	}
	public   class GetGODPL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 4011.
			mCenterListener.backResult(result, 4011);
		}
	}
	public  GetGODPL getGODPL(){
		return new GetGODPL();
	}
	public   class GetGOTDL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 4012.
			mCenterListener.backResult(result, 4012);
		}
	}
	public  GetGOTDL getGOTDL(){
		return new GetGOTDL();
	}
	public   class POSTDDBI extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 4013.
			mCenterListener.backResult(result, 4013);
		}
	}
	/**
	 * Named by lowercasing only the first letter of POSTDDBI.
	 */
	public  POSTDDBI pOSTDDBI(){
		return new POSTDDBI();
	}
	public   class GetGOCL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 4014.
			mCenterListener.backResult(result, 4014);
		}
	}
	/**
	 * The method has the same name as the class it returns, so factory.GetGOCL() is a method call
	 * that yields a new GetGOCL bound to this factory.
	 */
	public  GetGOCL GetGOCL(){
		return new GetGOCL();
	}
	public  class PostPDP extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack{
		public void  init(){
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result)throws JSONException,Exception{
			// Declares JSONException explicitly, like the early classes; forwards under code 4015.
			mCenterListener.backResult(result, 4015);
		}
	}
	public PostPDP postPDP(){
		return new PostPDP();
	}
	public   class GetPPC extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 4016.
			mCenterListener.backResult(result, 4016);
		}
	}
	public  GetPPC getPPC(){
		return new GetPPC();
	}
	public   class GetOPAD extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 4017.
			mCenterListener.backResult(result, 4017);
		}
	}
	public  GetOPAD getOPAD(){
		return new GetOPAD();
	}
	public   class GetGJPCL extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 4018.
			mCenterListener.backResult(result, 4018);
		}
	}
	public  GetGJPCL getGJPCL(){
		return new GetGJPCL();
	}
	public   class GetCIUNN extends PublicServicBaseFactory implements ThreadPoolTaskDataNew.CallBack {
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(IPv);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws  Exception{
			// Forwards under code 4019, the highest code in this class.
			mCenterListener.backResult(result, 4019);
		}
	}
	public  GetCIUNN getCIUNN(){
		return new GetCIUNN();
	}
}
