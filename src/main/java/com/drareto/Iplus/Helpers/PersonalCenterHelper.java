/*
 * Sends a GET request through a shared thread-pool task and passes the reply to a listener under a
 * numeric code chosen by which request was last sent. The constructor registers this object as the
 * task's callback, getRefreshUsersData records the request name and submits the task, and onReady
 * routes the reply.
 */
package com.drareto.Iplus.Helpers;

import android.content.Context;
import android.util.Log;

import com.drareto.Iplus.network.ThreadPoolManagerNew;
import com.drareto.Iplus.network.ThreadPoolTaskDataNew;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class PersonalCenterHelper implements ThreadPoolTaskDataNew.CallBack {


	public  PersonalCenterHelperListener mCenterHelperListener;

	private Context context;
	private ThreadPoolManagerNew poolManager;
	private ThreadPoolTaskDataNew mTaskData;
	private String method = "";
	private String deptId;
	public PersonalCenterHelper(Context context, ThreadPoolManagerNew poolManager, ThreadPoolTaskDataNew taskData)
	{

		   this.context = context;
		   this.poolManager = poolManager;
		   this.mTaskData = taskData;
		   mTaskData.setCallBack(this);


	}



	public void  setmCenterHelperListener(PersonalCenterHelperListener listener)
	{


		 mCenterHelperListener = listener;

	}

	public void getRefreshUsersData(String Url,List<NameValuePair> params)
	{

		// Only one name is kept, so a reply is routed by the most recent call. The Url argument
		// must equal one of the names checked in onReady for any listener call to happen.
		method = Url;
		 mTaskData.setParams(params);
		 mTaskData.setUrl(Url);
		 mTaskData.setHQFS("GET");
		 poolManager.addAsyncTask(mTaskData);

	}



	@Override
	public void onReady(String textBack) throws JSONException,
			Exception {



		Log.e("","onReady");

		// A reply of "-1" marks failure. GetIPlusUserInfo yields 1 or -1 and GetJPushMessageCount
		// yields 4 or -4. The listener is called without a null check, so it must be set before a
		// reply arrives.
		if(!textBack.equals("-1"))
		{


			if(method.equals("GetIPlusUserInfo"))
			{



				mCenterHelperListener.bacPersonalCenterData(1, textBack);


			}
			else if(method.equals("GetJPushMessageCount"))
			{



				mCenterHelperListener.bacPersonalCenterData(4, textBack);
			}

		}
		else
		{


			if(method.equals("GetIPlusUserInfo")){
				mCenterHelperListener.bacPersonalCenterData(-1, null);
				}
			else if(method.equals("GetJPushMessageCount"))
				mCenterHelperListener.bacPersonalCenterData(-4, null);



		}

	}


	public  interface PersonalCenterHelperListener
	{

		void  bacPersonalCenterData(int resultCase,String result)throws JSONException;


	}


	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
	
	
	
	
}
