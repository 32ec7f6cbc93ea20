/*
 * Sends network requests through a shared ThreadPoolTaskDataNew and reports each response to one
 * CommListener, tagged with a code naming the request type. The caller configures the factory with
 * setMethod, setParams, setHQFS, optionally setIpv, and setCommListener, then gets a request
 * object from one of the five getters and calls its init(). Each init copies the factory's current
 * settings onto the single mTaskData, registers itself as the callback and hands the task to
 * poolManager.addAsyncTask. When the task calls onReady, the response goes to
 * commListener.backResult with that request's code, 3001 to 3005.
 */
package com.drareto.Iplus.factory;

import com.drareto.Iplus.network.ThreadPoolManagerNew;
import com.drareto.Iplus.network.ThreadPoolTaskDataNew;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class CommFactory extends CommAbstractFactory {
    private ThreadPoolTaskDataNew mTaskData;
    private ThreadPoolManagerNew poolManager;
    private String method;
    /**
     * Passed to mTaskData.setIPv by every init; stays "0" unless setIpv changes it.
     */
    private String ipv = "0";
    private List<NameValuePair> params;
    /**
     * Must be set before any response arrives, since each onReady calls it without a null check.
     */
    public CommListener commListener;
    private String getpost;

    public CommFactory(ThreadPoolTaskDataNew mTask, ThreadPoolManagerNew poolManag) {
        this.mTaskData = mTask;
        this.poolManager = poolManag;
    }

    // 设置请求数据回调接口
    public void setCommListener(CommListener wll) {
        commListener = wll;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Every init passes this value to mTaskData.setUrl.
     */
    public void setMethod(String methods) {
        this.method = methods;
    }

    /**
     * 数据获取方式
     */
    public void setHQFS(String hq) {
        // Passed to mTaskData.setHQFS by each init; the values it accepts are decided there.
        getpost = hq;
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    public void setParams(List<NameValuePair> params) {
        this.params = params;
    }

    public void setIpv(String params) {
        this.ipv = params;
    }

    /**
     * 数据返回接口
     */

    public interface CommListener {
        /**
         * fs names the request: 3001 DynamicAdvertImg, 3002 MicromallsData, 3003 GetGURMC, 3004
         * GetSQDT, 3005 GetGUSRC; both declared exceptions propagate to whatever calls onReady.
         */
        void backResult(String result, int fs) throws JSONException,
                Exception;
    }

    /**
     * 数据处理基类
     */
    public abstract class CommBaseFactory {
        /**
         * init starts the request and reads the factory's fields at that moment, so all settings
         * must be in place before it is called.
         */
        protected abstract void init();
    }

    /**
     * 获取用户拥有的角色协会
     */
    @Override
    public GetGURMC getGURMC() {
        // Each getter returns a fresh inner instance bound to this factory, so it sees the
        // factory's settings as they are when init runs, not when it was created.
        return new GetGURMC();
    }

    /**
     * 获取微商城的数据
     */
    @Override
    public MicromallsData getMicromallsData() {
        return new MicromallsData();
    }

    /**
     * 获取动态广告的数据
     */
    @Override
    public DynamicAdvertImg getDynAdvertImg() {
        return new DynamicAdvertImg();
    }


    /**
     * 查询用户在某一协会的角色
     */
    @Override
    public GetGUSRC getGUSRC() {
        return new GetGUSRC();
    }
    /**
     * 查询签收动态
     */
    @Override
    public GetSQDT getSQDT() {
        return new GetSQDT();
    }
    /*************************************************
     * 实现部分
     ******************************************************/
    /**
     * 查询签收动态
     */
    public class GetSQDT extends CommBaseFactory implements
            ThreadPoolTaskDataNew.CallBack {
        /**
         * All request classes share the single mTaskData. The pool queues it as each init leaves
         * it, so starting a second request doesn't change the first one's settings or callback.
         */
        @Override
        public void init() {
            mTaskData.setParams(params);
            mTaskData.setHQFS(getpost);
            mTaskData.setUrl(method);
            mTaskData.setIPv(ipv);
            mTaskData.setCallBack(this);
            // The callback and all settings must be on mTaskData before this call hands it to the
            // pool.
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            // 3004 tells the listener this response belongs to GetSQDT.
            commListener.backResult(response, 3004);
        }
    }
    /**
     * 查询用户在某一协会的角色
     */
    public class GetGUSRC extends CommBaseFactory implements
            ThreadPoolTaskDataNew.CallBack {
        @Override
        public void init() {
            mTaskData.setParams(params);
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setIPv(ipv);
            mTaskData.setCallBack(this);
            // Same steps as GetSQDT.init; only the callback object and the reported code differ.
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            // 3005 marks a GetGUSRC response.
            commListener.backResult(response, 3005);
        }
    }

    /**
     * 获取动态广告的数据
     */
    public class DynamicAdvertImg extends CommBaseFactory implements ThreadPoolTaskDataNew.CallBack {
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
        public void onReady(String response) throws JSONException, Exception {
            // 3001 marks a DynamicAdvertImg response.
            commListener.backResult(response, 3001);
        }
    }

    /**
     * 微商城的资源
     */
    public class MicromallsData extends CommBaseFactory implements
            ThreadPoolTaskDataNew.CallBack {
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
        public void onReady(String response) throws JSONException, Exception {
            // 3002 marks a MicromallsData response.
            commListener.backResult(response, 3002);
        }
    }
    /**
     * 获取用户拥有的角色协会
     */
    public class GetGURMC extends CommBaseFactory implements
            ThreadPoolTaskDataNew.CallBack {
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
        public void onReady(String response) throws JSONException, Exception {
            // 3003 marks a GetGURMC response.
            commListener.backResult(response, 3003);
        }
    }


}
