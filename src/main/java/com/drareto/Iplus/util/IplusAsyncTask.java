/*
 * Performs one network request on a background thread and hands the response text to a listener on
 * the UI thread. The context must be both an Activity and an AsyncTaskListeners. The caller sets
 * params, request type and address, then calls executeTask, which starts the request on a shared
 * five-thread pool only when a connection check passes. onPostExecute passes the result of
 * DataHelperNew.ReqestDataFromNet to mListeners.parse.
 */
package com.drareto.Iplus.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.drareto.Iplus.Interface.AsyncTaskListeners;
import com.drareto.Iplus.logic.HttpClientNewAction;
import com.drareto.Iplus.network.DataHelperNew;
import com.drareto.Iplus.network.ThreadPoolTaskDataNew;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;

public class IplusAsyncTask extends AsyncTask<Void, Void, String> implements AsyncTaskListeners{
    private static final String TAG = "IplusAsyncTask";


    private Context context;

    private List<NameValuePair> params = null;

    private String method = "";
    private String cookie = "";
    private String getpost = "";//请求方式
    private String url = "";
    private String IPv = "";//请求地址
    public AsyncTaskListeners mListeners = null;
    private HttpClientNewAction mClientAction = null;
//初始化系统运行的共享线程池
    private static ExecutorService SINGLE_TASK_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final int TASK_COUNT = 5;
    //初始化系统运行的有限长线程池,一般使用这个,
    private static ExecutorService LIMITED_TASK_EXECUTOR = Executors.newFixedThreadPool(TASK_COUNT);
    //初始化系统运行的无限长线程池
    private static ExecutorService FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();

    private  ThreadPoolTaskDataNew.CallBack callBack;

    public void setCallBack(ThreadPoolTaskDataNew.CallBack callBack) {
        this.callBack = callBack;
    }

    public void setParams(List<NameValuePair> params) {
        this.params = params;
    }

    public void setHQFS(String getpost) {
        this.getpost = getpost;
    }

    public void setIPv(String IPv) {
        this.IPv = IPv;
    }

    public void setmListeners(AsyncTaskListeners mListeners) {
        this.mListeners = mListeners;
    }

    public IplusAsyncTask(Context context, String method) {
        super();
        Log.i(TAG, "IplusAsyncTask");
        this.context = context;
        this.method = method;
        // The cast throws ClassCastException unless the context implements AsyncTaskListeners;
        // setmListeners can replace the listener afterwards.
        mListeners = (AsyncTaskListeners)context;
        mClientAction = HttpClientNewAction.getInstance();
    }

    @Override
    protected final String doInBackground(Void... params) {

        // A fallback reply in JSON form, returned when the request throws, so a failed request
        // still reaches parse as a code 404 reply.
        String result = "{\"code\":404,\"total\":0,\"message\":\"获取数据失败，稍后尝试！\",\"isReload\":0,\"detail\":[]}";
        try {
            result = DataHelperNew.ReqestDataFromNet(method, this.params, getpost, IPv);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.i(TAG, "method="+method+":result="+result);
        mListeners.parse(result);

    }
    /**
     * 有限长线程池每次最多同时执行五个线程,一般使用这个
     */
    @Override
    public void executeTask(){
        if (AssistantUtil.getInstance().isConnect((Activity)context)) {
            // An AsyncTask can run only once, so each request needs a new IplusAsyncTask.
            executeOnExecutor(LIMITED_TASK_EXECUTOR);
        } else {
            // Without a connection the task never runs and parse is not called.
            new AssistantUtil().NetWorkStatus((Activity)context);
        }

    }

    @Override
    public void parse(String result) {
    }
}
