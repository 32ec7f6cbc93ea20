/*
 * Builds and sends network requests for the personal center. The caller first fills the shared
 * settings through the setters: the HQFS value, the method string (used as the URL), the parameter
 * list and, optionally, the IP version. It then gets a request object from one of the factory
 * methods and calls its init. Each init copies those settings into the one ThreadPoolTaskDataNew
 * given to the constructor, registers itself as that task's callback and submits the task to the
 * ThreadPoolManagerNew. When the task calls onReady, the request object passes the raw result
 * string to the single PersonCenterListener with a fixed msgType number that tells the listener
 * which request answered. Settings are read at init time, not when the request object is created,
 * so the setters must run before init.
 */
package com.drareto.Iplus.factory;

import android.util.Log;

import com.drareto.Iplus.network.ThreadPoolManagerNew;
import com.drareto.Iplus.network.ThreadPoolTaskDataNew;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;

/**
 * The factory methods here each return a new inner-class instance. Every instance reads the outer
 * fields and shares the outer task, pool and listener, so all request objects from one factory
 * work on the same state.
 */
public class PersonCenterNewFactory extends PersonCenterNewAbstractFactory{
	/**
	 * Defaults to "0", so any request type that forwards it sends "0" until setIPv is called.
	 */
	private String ipVersion = "0";
	
	/**
	 * Holds the HQFS value. Each init passes it unchanged to the task's setHQFS.
	 */
	private String getpost;
	/**
	 * Despite its name, each init passes this value to setUrl, so it is the request address rather
	 * than an HTTP verb.
	 */
	private String method;
	/**
	 * Only the reference is stored, so changes made to the list before init are what the task
	 * receives.
	 */
	private List<NameValuePair> params;
	private Map<String, String> upLoadingParams = null;
	private Map<String, File> files = null;//上传文件 的
	/**
	 * Every onReady calls this without a null check, so it must be set before any result comes
	 * back, or a NullPointerException is raised from onReady.
	 */
	public PersonCenterListener mCenterListener;
	/**
	 * A single task object is shared by every request type. Each init overwrites its params, URL,
	 * HQFS value and callback, so the callback in place when the task reports is the last one
	 * registered.
	 */
	private ThreadPoolTaskDataNew mTaskData;
	private ThreadPoolManagerNew poolManager;
	/**
	 * Keeps the given task and pool as they are; it creates neither and performs no request.
	 */
	public  PersonCenterNewFactory(ThreadPoolTaskDataNew mTaskData ,ThreadPoolManagerNew poolManager ){
		this.mTaskData=mTaskData;
		this.poolManager=poolManager;
	}
	
	public void setmCenterListener(PersonCenterListener mCenterListener) {
		this.mCenterListener = mCenterListener;
	}
	
	/**
	 * Affects only requests whose init() forwards ipVersion: UpRegistrationID, GetCFCNMC,
	 * GetGURMC, GetGIBA, GetGIVA, IPUCLCode, GetSQST, GetSTHD, GetLoginAdvData, ModifyServiceCommunity,
	 * ModifyAndATLOUT, ScrollNewsData, DynamicAdvertImg, MicrWebSiteData, LoginAccount and
	 * SendVlidateCode.
	 */
	public void setIPv(String ipVersion) {
		this.ipVersion=ipVersion;
	}
	
	//请求结果回调，msgType 区分请求类型
		public static interface PersonCenterListener{
			/**
			 * Receives the unparsed response. msgType is the fixed number chosen by the answering
			 * request class: 2, 3, 4, 6, 8 to 15, 16, 17, 21, 22, 24, 26, 29, 30, 32, 35, 37, 38
			 * and 41 to 51. Any exception thrown here leaves through onReady, which declares the
			 * same exceptions.
			 */
			void backResult(String res,int msgType) throws JSONException, Exception;
		}
		
		public String getMethod() {
			return method;
		}

		/**
		 * The value set here becomes the URL of the next request whose init runs.
		 */
		public void setMethod(String method) {
			this.method = method;
		}

		/**
		 * Takes effect only when a later init copies it onto the task.
		 */
		public void setHQFS(String getpost) {
			this.getpost = getpost;
		}

		public List<NameValuePair> getParams() {
			return params;
		}

		/**
		 * Replacing the list after init does not change a request already handed to the task,
		 * because init copied the reference at that moment.
		 */
		public void setParams(List<NameValuePair> params) {
			this.params = params;
		}

		public Map<String, File> getFiles() {
			return files;
		}

		/**
		 * Stored only. None of the init methods here passes files to the task.
		 */
		public void setFiles(Map<String, File> files) {
			this.files = files;
		}
	
		public abstract class PersonCenterBaseFactory{
			/**
			 * Implementations set up the shared task and submit it. Calling init twice submits the
			 * same task object twice.
			 */
			protected abstract void init() ;
		}
	
	/**
	 * Sends without setting an IP version and reports with msgType 3.
	 */
	public class RegisterAccount extends PersonCenterBaseFactory implements  ThreadPoolTaskDataNew.CallBack{
		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			// The callback is registered before submission, so it is already in place if the pool
			// runs the task at once.
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws JSONException, Exception {
			// The result is passed on untouched; parsing it is left to the listener.
			mCenterListener.backResult(result, 3);
		}
	} 
	
	/**
	 * Reports with msgType 4. It is the only request type here that calls setTarget, always with
	 * 1.
	 */
	public class ModifyMemberInfo extends PersonCenterBaseFactory implements  ThreadPoolTaskDataNew.CallBack{
		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			// No other init in this class calls setTarget.
			mTaskData.setTarget(1);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws JSONException, Exception {
			mCenterListener.backResult(result, 4);
		}
	}
	
	@Override
	public RegisterAccount register(){
		return new RegisterAccount();
	}
	
	@Override
	public ModifyMemberInfo modify() {

		return new ModifyMemberInfo();
	}

	 
	@Override
	public SendVlidateCode send() {
		return new SendVlidateCode();
	}

	@Override
	public LoginAccount loginAccount() {
		return new LoginAccount();
	}
	
	
	@Override
	public ScrollNewsData loadingScrollerNews() {
		return new ScrollNewsData();
	}

	
	@Override
	public ModifyAndFindPassWord moidfyintAndFindingPw() {
		return new ModifyAndFindPassWord();
	}

	@Override
	public MicrWebSiteData getWebSiteData() {
		return new MicrWebSiteData();
	}
	
	@Override
	public DynamicAdvertImg getDynAdvertImg() {
		return new DynamicAdvertImg();
	}

	@Override
	public MicromallsData getMicromallsData() {
		return new MicromallsData();
	}
	
	@Override
	public ModifyAndATLOUT aATLOUT() {
		return new ModifyAndATLOUT();
	}
	
	@Override
	public ModifyServiceCommunity modifyCommunity() {
		return new ModifyServiceCommunity();
	}

	@Override
	public LoadBootImage loading() {
		return new LoadBootImage();
	}
	@Override
	public CommCellAddressData getCommCellData() {
		
		return new CommCellAddressData();
	}

	@Override
	public QueryNormalData queryData() {
		return new QueryNormalData();
	}

	@Override
	public GetLocationDeptId getDeptId() {
		return new GetLocationDeptId();
	}
	@Override
	public GetLoginAdvData loginAdvData() {
		return new GetLoginAdvData();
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
	public FeedBackTYpe getFeedBackTYpe() {
		return new FeedBackTYpe();
	}

	@Override
	public CommCellAddressChangData commCellAddressChangData() {
		return new CommCellAddressChangData();
	}
	@Override
	public GetNews getNews() {
		return new GetNews();
	}
	@Override
	public GetGAOTA getGAOTA() {
		return new GetGAOTA();
	}
	@Override
	public IPUCLCode getIPUCLCode() {
		return new IPUCLCode();
	}
	@Override
	public GetCULD getCULD() {
		return new GetCULD();
	}
	@Override
	public GetGIBA getGIBA() {
		return new GetGIBA();
	}
	@Override
	public GetGURMC getGURMC() {
		return new GetGURMC();
	}
	@Override
	public GetCFCNMC getCFCNMC() {
		return new GetCFCNMC();
	}
	@Override
	public GetPDAO getPDAO() {
		return new GetPDAO();
	}
	@Override
	public UpRegistrationID upRegistrationID() {
		return new UpRegistrationID();
	}


	@Override
	public GetJPushSetting getJPushSetting() {
		return new GetJPushSetting();
	}


	@Override
	public POSTJPushSetting postJPushSetting() {
		return new POSTJPushSetting();
	}


	@Override
	public GetGSST getGSST() {
		return new GetGSST();
	}


	@Override
	public GetGSFT getGSFT() {
		return new GetGSFT();
	}
	
	@Override
	public PostSFCA postSFCA() {
		return new PostSFCA();
	}
	
	@Override
	public GetGIVA getGIVA() {
		return new GetGIVA();
	}
	/**
	 * Forwards ipVersion, reports with msgType 51, and writes error-level log lines on submit and
	 * on result.
	 */
	public class GetGIVA extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{
	
		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setIPv(ipVersion);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
			// Logged after addAsyncTask returns, so this line only shows that submission was made,
			// not that the request finished.
			Log.e("GetGIVA", "GetGIVA=index========init ");
		}
	
		@Override
		public void onReady(String result) throws JSONException, Exception {

			mCenterListener.backResult(result, 51);
			// Runs after backResult returns. If the listener throws, this result line is not
			// logged.
			Log.e("GetGIVA", "GetGIVA=index======2==init "+result);
		}
	
	}
	
	/**
	 * Sends without an IP version and reports with msgType 50.
	 */
	public class PostSFCA extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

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
			mCenterListener.backResult(result, 50);
		}
		
	}
	
	
	/**
	 * Sends without an IP version and reports with msgType 49.
	 */
	public class GetGSFT extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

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
			mCenterListener.backResult(result, 49);
			
		}
		
	}
	
	/**
	 * Sends without an IP version and reports with msgType 48.
	 */
	public class GetGSST extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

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
			mCenterListener.backResult(result, 48);
		}
		
	}
	//提交消息推送设置
		public class POSTJPushSetting extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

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
				mCenterListener.backResult(result, 47);
			}
			
		}
	//获取消息推送设置
	public class GetJPushSetting extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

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
			mCenterListener.backResult(result, 46);
		}
		
	}
	//Android-更新或设置极光id
	public class UpRegistrationID extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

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
			mCenterListener.backResult(result, 45);
		}
		
	}
	/**
	 * Sends without an IP version and reports with msgType 44.
	 */
	public class GetPDAO extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException, Exception {
			mCenterListener.backResult(result, 44);
		}
		
	}
	/**
	 * Forwards ipVersion and reports with msgType 43.
	 */
	public class GetCFCNMC extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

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
			mCenterListener.backResult(result, 43);
		}
		
	}
	/**
	 * Forwards ipVersion and reports with msgType 42.
	 */
	public class GetGURMC extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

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
			mCenterListener.backResult(result, 42);
		}
		
	}
	
	/**
	 * Forwards ipVersion and reports with msgType 41.
	 */
	public class GetGIBA extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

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
			mCenterListener.backResult(result, 41);
		}
		
	}
	/**
	 * Sends without an IP version and reports with msgType 38. No class here uses 39 or 40.
	 */
	public class GetCULD extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException, Exception {
			mCenterListener.backResult(result, 38);
		}
		
	}
	
	/**
	 * Forwards ipVersion and reports with msgType 37.
	 */
	public class IPUCLCode extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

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
			mCenterListener.backResult(result, 37);
		}
		
	}
	
	/**
	 * Sends without an IP version and reports with msgType 35.
	 */
	public class GetGAOTA extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException, Exception {
			mCenterListener.backResult(result, 35);
		}
		
	}
	
	/**
	 * Sends without an IP version and reports with msgType 32.
	 */
	public class GetNews extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException, Exception {
			mCenterListener.backResult(result, 32);
		}
		
	}
	
	/**
	 * Sends without an IP version and reports with msgType 30. CommCellAddressData uses 16, so the
	 * listener can tell the two apart.
	 */
	public class CommCellAddressChangData extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException, Exception {
			mCenterListener.backResult(result, 30);
		}
		
	}
	
	//意见反馈类型
	public class FeedBackTYpe extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{
		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		@Override
		public void onReady(String result) throws JSONException, Exception {
			mCenterListener.backResult(result, 29);
		}
	
	}
	/**
	 * Forwards ipVersion and reports with msgType 26.
	 */
	public class GetSQST extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{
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
			mCenterListener.backResult(result, 26);
		}
	
	}
	/**
	 * Forwards ipVersion and reports with msgType 24.
	 */
	public class  GetSTHD extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{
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
			mCenterListener.backResult(result, 24);
		}
	
	}
	
	/**
	 * Forwards ipVersion and reports with msgType 22.
	 */
	public class GetLoginAdvData extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{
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
			mCenterListener.backResult(result, 22);
		}
	
	}
	
	/**
	 * Sends without an IP version and reports with msgType 21.
	 */
	public class GetLocationDeptId extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{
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
			mCenterListener.backResult(result, 21);
		}
	
	}
	/**
	 * Sends without an IP version and reports with msgType 17.
	 */
	public class QueryNormalData extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{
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
			mCenterListener.backResult(result, 17);
		}
	}
	
	/**
	 * Sends without an IP version and reports with msgType 16.
	 */
	public class CommCellAddressData extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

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
			mCenterListener.backResult(result, 16);
		}
	}
	
	/**
	 * Reports with msgType 15. onReady is declared before init here, but the order of declaration
	 * has no effect on the call order.
	 */
	public class LoadBootImage extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

		@Override
		public void onReady(String result) throws JSONException, Exception {
			
			mCenterListener.backResult(result, 15);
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
	
	/**
	 * Forwards ipVersion and reports with msgType 14.
	 */
	public class ModifyServiceCommunity extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

		@Override
		public void onReady(String result) throws JSONException, Exception {
			mCenterListener.backResult(result, 14);
		}

		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setUrl(method);
			mTaskData.setHQFS(getpost);
			mTaskData.setIPv(ipVersion);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}
		
	}
	
	/**
	 * Forwards ipVersion and reports with msgType 13.
	 */
	public class ModifyAndATLOUT extends PersonCenterBaseFactory implements  ThreadPoolTaskDataNew.CallBack{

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
			mCenterListener.backResult(result, 13);
		}
		
	}
	/**
	 * Sends without an IP version and reports with msgType 12.
	 */
	public class ModifyAndFindPassWord extends PersonCenterBaseFactory implements  ThreadPoolTaskDataNew.CallBack{

		@Override
		public void init() {
			mTaskData.setParams(params);
			mTaskData.setHQFS(getpost);
			mTaskData.setUrl(method);
			mTaskData.setCallBack(this);
			poolManager.addAsyncTask(mTaskData);
		}

		@Override
		public void onReady(String result) throws JSONException, Exception {
			mCenterListener.backResult(result, 12);
		} 
		
	}
	
	/**
	 * Forwards ipVersion and reports with msgType 11.
	 */
	public class ScrollNewsData extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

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
			mCenterListener.backResult(result, 11);
		}
	}
	
	/**
	 * Sends without an IP version and reports with msgType 10.
	 */
	public class MicromallsData extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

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
			mCenterListener.backResult(result, 10);
		}
	}
	/**
	 * Forwards ipVersion and reports with msgType 9.
	 */
	public class DynamicAdvertImg extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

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
			mCenterListener.backResult(result, 9);
		}
	}
	/**
	 * Forwards ipVersion and reports with msgType 8.
	 */
	public class MicrWebSiteData extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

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
			mCenterListener.backResult(result, 8);
		}
	}
	/**
	 * Forwards ipVersion and reports with msgType 6.
	 */
	public class LoginAccount extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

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
			// 登录返回内容可能含有凭据，不写入日志
			Log.e("", "res===res===6===");
			mCenterListener.backResult(result, 6);
		}
	}
	/**
	 * Forwards ipVersion and reports with msgType 2, the lowest number used here.
	 */
	public class SendVlidateCode extends PersonCenterBaseFactory  implements ThreadPoolTaskDataNew.CallBack{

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
			// As in every other request type, the listener gets the raw string. Parsing and error
			// handling for the validation-code answer happen in backResult.
			mCenterListener.backResult(result, 2);
		}
	}

}
