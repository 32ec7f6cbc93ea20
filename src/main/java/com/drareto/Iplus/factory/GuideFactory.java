/*
 * Builds request objects that send an asynchronous call through a shared thread-pool manager and
 * pass the response text to one PersonCenterListener with an id from 1 to 12. Callers set method,
 * params, HQFS and IPv on the factory, register the listener with setmCenterListener, then get a
 * product and call its init. Each init copies those fields into the single ThreadPoolTaskDataNew
 * held by the factory, sets itself as the callback and queues the task. When the task calls back,
 * the product's onReady forwards the text with its own id.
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

public class GuideFactory extends GuideAbsFactory {
    /**
     * Called from every onReady without a null check, so it must be set before any queued task
     * completes.
     */
    public PersonCenterListener mCenterListener;
    /**
     * Shared by all products. Running two products' init back to back reconfigures the same
     * object, and the second callback registration replaces the first one.
     */
    private ThreadPoolTaskDataNew mTaskData;
    private ThreadPoolManagerNew poolManager;
    private String method;
    private String getpost;
    private List<NameValuePair> params;
    private Map<String, File> files=null;
    /**
     * Starts empty, so every product sends an empty IPv until setIPv is called.
     */
    private String IPv="";
    public GuideFactory(ThreadPoolTaskDataNew taskData,ThreadPoolManagerNew manager) {
        mTaskData = taskData;
        poolManager = manager;
    }

    /**
     * Products are non-static inner classes, so init reads the factory's fields when it runs. A
     * setMethod call made after a product is created but before its init still takes effect.
     */
    public abstract class PersonCenterBaseFactory {
        protected abstract void init();

    }
    public void setmCenterListener(PersonCenterListener mCenterListener) {
        this.mCenterListener = mCenterListener;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
    /**
     * Kept as getpost and passed to the task data through setHQFS by every product.
     */
    public void setHQFS(String gepost){
        this.getpost=gepost;
    }
    public void setIPv(String IP){
        this.IPv=IP;
    }
    public List<NameValuePair> getParams() {
        return params;
    }

    public void setParams(List<NameValuePair> params) {
        this.params = params;
    }
    public Map<String, File> getFiles() {
        return files;
    }
    public void setFiles(Map<String, File> files) {
        this.files = files;
    }
    /**
     * The id tells the listener which product produced the text: 1 for GetIULC, counting up in
     * declaration order to 12 for GetAMC.
     */
    public interface PersonCenterListener {
        void backResult(String jsonString, int id) throws JSONException,Exception;
    }

    /**
     * Every get method returns a new product each time it is called.
     */
    @Override
    public GetIULC getIULC() {
        return new GetIULC();
    }

    @Override
    public GetGIVA getGIVA() {

        return new GetGIVA();

    }

    @Override
    public GetToalData getToalData() {
        return new GetToalData();
    }



    @Override
    public GetAdv getAdv() {
        return new GetAdv();
    }

    @Override
    public GetGIBA getGIBA() {
        return new GetGIBA();
    }

    @Override
    public GetToalName getToalName() {
        return new GetToalName();

    }

    @Override
    public GetTopImg getTopImg() {
        return new GetTopImg();
    }

    @Override
    public GetGPPA getGPPA() {
        return new GetGPPA();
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
    public GetMainColor getMainColor(){
        return new GetMainColor();

    }
    @Override
    public GetAMC getAMC() {
        return new GetAMC();
    }

    /**
     * All twelve products share this same init sequence and differ only in the id they report,
     * here 1.
     */
    public class GetIULC extends PersonCenterBaseFactory implements ThreadPoolTaskDataNew.CallBack {

        @Override
        public void init() {
            mTaskData.setParams(params);
            mTaskData.setHQFS(getpost);
            mTaskData.setUrl(method);
            mTaskData.setIPv(IPv);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String text) throws JSONException,Exception {
            mCenterListener.backResult(text, 1);

        }

    }

    /**
     * Besides the shared flow, it writes an error-level log line after queuing. onReady logs the
     * full response text after handing it to the listener, so the listener runs first.
     */
    public class GetGIVA extends PersonCenterBaseFactory implements ThreadPoolTaskDataNew.CallBack {

        @Override
        public void init() {
            mTaskData.setParams(params);
            mTaskData.setHQFS(getpost);
            mTaskData.setUrl(method);
            mTaskData.setIPv(IPv);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
            Log.e("GetGIVA","GetGIVA=index"+"========init ");
        }

        @Override
        public void onReady(String text) throws JSONException,Exception {
            mCenterListener.backResult(text, 2);
            // Runs only if backResult returns normally, because an exception from the listener
            // skips this log.
            Log.e("GetGIVA","GetGIVA=index"+"======2==init "+text);
        }

    }




    /**
     * Reports with id 3.
     */
    public class GetToalData extends PersonCenterBaseFactory implements ThreadPoolTaskDataNew.CallBack {

        @Override
        public void init() {
            mTaskData.setParams(params);
            mTaskData.setHQFS(getpost);
            mTaskData.setUrl(method);
            mTaskData.setIPv(IPv);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String text) throws JSONException,Exception {
            mCenterListener.backResult(text, 3);

        }

    }

    /**
     * Sets IPv before the url. Since every setter runs before addAsyncTask, the task sees the same
     * values as in the other products. It reports with id 4.
     */
    public class GetAdv extends PersonCenterBaseFactory implements ThreadPoolTaskDataNew.CallBack {

        @Override
        public void init() {
            mTaskData.setParams(params);
            mTaskData.setHQFS(getpost);
            mTaskData.setIPv(IPv);
            mTaskData.setUrl(method);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String text) throws JSONException, Exception {
            mCenterListener.backResult(text, 4);

        }

    }

    /**
     * Reports with id 5.
     */
    public class GetGIBA extends PersonCenterBaseFactory implements ThreadPoolTaskDataNew.CallBack {

        @Override
        public void init() {
            mTaskData.setParams(params);
            mTaskData.setHQFS(getpost);
            mTaskData.setUrl(method);
            mTaskData.setIPv(IPv);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String text) throws JSONException,Exception {
            mCenterListener.backResult(text, 5);
        }

    }

    /**
     * Reports with id 6.
     */
    public class GetToalName extends PersonCenterBaseFactory implements ThreadPoolTaskDataNew.CallBack {

        @Override
        public void init() {
            mTaskData.setParams(params);
            mTaskData.setHQFS(getpost);
            mTaskData.setUrl(method);
            mTaskData.setIPv(IPv);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String text) throws JSONException,Exception {
            mCenterListener.backResult(text, 6);
        }

    }

    /**
     * Reports with id 7.
     */
    public class GetTopImg extends PersonCenterBaseFactory implements ThreadPoolTaskDataNew.CallBack {

        @Override
        public void init() {
            mTaskData.setParams(params);
            mTaskData.setHQFS(getpost);
            mTaskData.setUrl(method);
            mTaskData.setIPv(IPv);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String text) throws JSONException,Exception {
            mCenterListener.backResult(text, 7);
        }

    }

    /**
     * Reports with id 8.
     */
    public class GetGPPA extends PersonCenterBaseFactory implements ThreadPoolTaskDataNew.CallBack {

        @Override
        public void init() {
            mTaskData.setParams(params);
            mTaskData.setHQFS(getpost);
            mTaskData.setUrl(method);
            mTaskData.setIPv(IPv);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String text) throws JSONException,Exception {
            mCenterListener.backResult(text, 8);
        }

    }

    /**
     * Reports with id 9.
     */
    public class GetGURMC extends PersonCenterBaseFactory implements ThreadPoolTaskDataNew.CallBack {

        @Override
        public void init() {
            mTaskData.setParams(params);
            mTaskData.setHQFS(getpost);
            mTaskData.setUrl(method);
            mTaskData.setIPv(IPv);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String text) throws JSONException,Exception {
            mCenterListener.backResult(text, 9);
        }

    }

    /**
     * Reports with id 10, not the 4010 used by the same-named class in FunShowFactory.
     */
    public class GetCFCNMC extends PersonCenterBaseFactory implements ThreadPoolTaskDataNew.CallBack {
        @Override
        public void init() {
            mTaskData.setParams(params);
            mTaskData.setHQFS(getpost);
            mTaskData.setUrl(method);
            mTaskData.setIPv(IPv);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String text) throws JSONException,Exception {
            mCenterListener.backResult(text, 10);
        }
    }

    /**
     * Reports with id 11.
     */
    public class GetMainColor extends PersonCenterBaseFactory implements ThreadPoolTaskDataNew.CallBack {
        @Override
        public void init() {
            mTaskData.setParams(params);
            mTaskData.setHQFS(getpost);
            mTaskData.setUrl(method);
            mTaskData.setIPv(IPv);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        @Override
        public void onReady(String text) throws JSONException,Exception {
            mCenterListener.backResult(text, 11);
        }
    }
    /**
     * Reports with id 12, the highest id this factory sends.
     */
    public class GetAMC extends PersonCenterBaseFactory implements ThreadPoolTaskDataNew.CallBack {
        @Override
        public void init() {
            mTaskData.setParams(params);
            mTaskData.setHQFS(getpost);
            mTaskData.setUrl(method);
            mTaskData.setIPv(IPv);
            mTaskData.setCallBack(this);
            poolManager.addAsyncTask(mTaskData);
        }

        /**
         * Any exception thrown by backResult propagates out through the CallBack signature to
         * whatever invoked onReady.
         */
        @Override
        public void onReady(String text) throws JSONException,Exception {
            mCenterListener.backResult(text, 12);
        }
    }
}
