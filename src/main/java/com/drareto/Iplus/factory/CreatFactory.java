/*
 * Builds network requests that share one task object and one thread pool, and hands each reply to
 * a single listener along with an integer that says which request produced it. A caller first sets
 * the URL with setMethod, the mode with setHQFS and the parameter list with setParams, and
 * registers a CreatListener. It then takes a request object from one of the accessors that
 * override CreatAbstractFactory and calls init() on it. init() copies the outer fields into the
 * shared ThreadPoolTaskDataNew, makes itself the task's callback and queues the task. When the
 * task calls onReady, the request passes the raw response string and its fixed type code to the
 * listener.
 */
package com.drareto.Iplus.factory;

import com.drareto.Iplus.network.ThreadPoolManagerNew;
import com.drareto.Iplus.network.ThreadPoolTaskDataNew;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;

/**
 * 创建之工厂：每个请求对象提交任务，并以各自的结果类型回调 CreatListener
 */

public class CreatFactory extends CreatAbstractFactory {
    private static final String TAG = "PersonCenterFactory";

    /**
     * Every request this factory builds shares this one task object, and each init() overwrites
     * its URL, mode, params and callback. The task therefore holds whatever the most recent init()
     * stored.
     */
    private ThreadPoolTaskDataNew mTaskData;
    /**
     * Every init() queues the same mTaskData on this pool.
     */
    private  ThreadPoolManagerNew poolManager;
    /**
     * Each init() passes this to mTaskData.setUrl. It is read when init() runs, so changing it
     * afterwards affects only requests started later.
     */
    private  String method;
    /**
     * Each init() hands this to mTaskData.setHQFS as stored, null included.
     */
    private  String getpost;
    /**
     * Each init() hands this to mTaskData.setParams. A null list is passed on unchanged.
     */
    private List<NameValuePair> params;
    private Map<String,String> upLoadingParams=null;
    private Map<String, File> files=null;

    /**
     * This must be set before any reply arrives, because every onReady calls backResult on it
     * directly, and a null here throws NullPointerException.
     */
    public CreatListener creatListener;

    /**
     * Every request object built later reuses these same two instances for the life of this
     * factory.
     */
    public CreatFactory(ThreadPoolTaskDataNew mTaskData, ThreadPoolManagerNew poolManager) {
        this.mTaskData = mTaskData;
        this.poolManager = poolManager;
    }
    public void setmCreatListener(CreatListener listener) {
        this.creatListener = listener;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Nothing is sent here; the value only takes effect in the next init() that copies it into the
     * task.
     */
    public void setHQFS(String getpost) {
        this.getpost = getpost;
    }
    public void setMethod(String method) {
        this.method = method;
    }
    public List<NameValuePair> getParams() {
        return params;
    }

    public void setParams(List<NameValuePair> params) {
        this.params = params;
    }

    public  Map<String,String> getUpLoadingParams() {
        return upLoadingParams;
    }
    public void setUpLoadingParams(Map<String,String> upLoadingParams) {
        this.upLoadingParams = upLoadingParams;
    }
    public  Map<String, File> getFiles() {
        return files;
    }
    public void setFiles(Map<String, File> files) {
        this.files = files;
    }
    /**
     * One callback serves every request kind. The type argument is the fixed code of the sending
     * class, for example 2 for GetOrgAdminPermissions and 19 for GetGDD. Anything it throws passes
     * up through onReady to whoever invoked that method.
     */
    public  interface  CreatListener{
        void backResult(String response, int type) throws JSONException, Exception;
    }

    /**
     * Each call returns a new request object that has not been sent. Nothing is queued until its
     * init() is called.
     */
    @Override
    public  GetOrgAdminPermissions getOrgAdminPermissions() {
        return new GetOrgAdminPermissions();
    }

    /**
     * This is an inner, non-static class, so init() reads the outer method, getpost and params
     * when it runs, not when the object is built. The same holds for every request class below.
     */
    public class GetOrgAdminPermissions extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            // All task fields are set before addAsyncTask, so the queued task carries this
            // request's URL, mode, params and callback.
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            // Code 2 tells the listener that the response came from this request. The string is
            // forwarded as received.
            creatListener.backResult(response, 2);
        }
    }
    @Override
    public  CreatStup creatStup() {
        return new CreatStup();
    }
    /**
     * This runs the same send sequence as GetOrgAdminPermissions, and its replies reach the
     * listener tagged 3.
     */
    public class CreatStup extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 3);
        }
    }

    @Override
    public  GetOrgTeList getOrgTeList() {
        return new GetOrgTeList();
    }
    /**
     * Same send sequence; the listener receives its replies with type 5.
     */
    public class GetOrgTeList extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 5);
        }
    }

    @Override
    public  CreatHD creatHD() {
        return new CreatHD();
    }
    /**
     * Its replies are reported with type 6 after the usual init() setup.
     */
    public class CreatHD extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 6);
        }
    }
    @Override
    public  CreatDT creatDT() {
        return new CreatDT();
    }
    /**
     * The listener receives this request's replies with type 7.
     */
    public class CreatDT extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 7);
        }
    }
    @Override
    public  GetGODD getGODD() {
        return new GetGODD();
    }
    /**
     * Its replies reach backResult tagged 8.
     */
    public class GetGODD extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 8);
        }
    }

    @Override
    public  ODEADT oDEADT() {
        return new ODEADT();
    }
    /**
     * This request's responses arrive at the listener with code 9.
     */
    public class ODEADT extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 9);
        }
    }
    @Override
    public  EditHD editHD() {
        return new EditHD();
    }
    /**
     * Its replies are reported with type 10, using the shared init() sequence.
     */
    public class EditHD extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 10);
        }
    }
    @Override
    public  SEditHD sEditHD() {
        return new SEditHD();
    }
    /**
     * The listener gets its responses with code 11.
     */
    public class SEditHD extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 11);
        }
    }
    @Override
    public  GetEditST getEditST() {
        return new GetEditST();
    }
    /**
     * Its replies arrive tagged 12.
     */
    public class GetEditST extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 12);
        }
    }

    @Override
    public  EditST editST() {
        return new EditST();
    }
    /**
     * The listener receives its responses with type 13.
     */
    public class EditST extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 13);
        }
    }
    @Override
    public  CreatOPAA creatOPAA() {
        return new CreatOPAA();
    }
    /**
     * Its replies are reported with code 14.
     */
    public class CreatOPAA extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 14);
        }
    }
    @Override
    public  GetGOPDA getGOPDA() {
        return new GetGOPDA();
    }
    /**
     * The listener receives its responses with type 15.
     */
    public class GetGOPDA extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 15);
        }
    }

    @Override
    public  GetGOPD getGOPD() {
        return new GetGOPD();
    }
    /**
     * Its replies arrive at backResult tagged 16.
     */
    public class GetGOPD extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 16);
        }
    }
    @Override
    public  POSTPDPP pOSTPDPP() {
        return new POSTPDPP();
    }
    /**
     * This request's responses reach the listener with code 17.
     */
    public class POSTPDPP extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 17);
        }
    }
    @Override
    public  POSTOPD pOSTOPD() {
        return new POSTOPD();
    }
    /**
     * Its replies are reported with type 18.
     */
    public class POSTOPD extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 18);
        }
    }
    @Override
    public  GetGDD getGDD() {
        return new GetGDD();
    }
    /**
     * The listener receives its responses with code 19.
     */
    public class GetGDD extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 19);
        }
    }
    @Override
    public  POSTOUD pOSTOUD() {
        return new POSTOUD();
    }
    /**
     * Its replies arrive tagged 20.
     */
    public class POSTOUD extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 20);
        }
    }
    @Override
    public  POSTPDR pOSTPDR() {
        return new POSTPDR();
    }
    /**
     * This request's replies reach the listener with type 21, the highest code this factory uses.
     */
    public class POSTPDR extends CreatBaseFactory implements ThreadPoolTaskDataNew.CallBack{
        @Override
        public void init() {
            mTaskData.setUrl(method);
            mTaskData.setHQFS(getpost);
            mTaskData.setParams(params);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String response) throws JSONException, Exception {
            creatListener.backResult(response, 21);
        }
    }
    //基工厂
    public  abstract  class  CreatBaseFactory{
        /**
         * This is declared protected, yet every request class overrides it as public, which lets
         * callers outside this package start a request through the concrete type.
         */
        protected abstract  void init();
    }
}
