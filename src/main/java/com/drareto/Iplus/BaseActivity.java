/*
 * Abstract base activity that sets up every screen in a fixed order during onCreate. It records
 * display metrics and turns the window gray when a stored flag equals "1". Only when the device
 * has a network connection does it create the task data and thread pool, read the stored
 * department and user ids, set the layout from the subclass's initView and then call initRecourse.
 * Messages posted to mHandler reach the subclass through handlerPassMsg, and onDestroy stops the
 * pool when one was created.
 */
package com.drareto.Iplus;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.drareto.Iplus.network.ThreadPoolManagerNew;
import com.drareto.Iplus.network.ThreadPoolTaskDataNew;
import com.drareto.Iplus.niorgai.StatusBarCompat;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.ParseDataUtil;

import crossoverone.statuslib.StatusUtil;

import java.io.IOException;

/**
 * activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

	private float xdpi;
	private float ydpi;
    public float density; //像素密度系数
    public int densityDpi; //像素密度
    public int screenWidth;
    public int screenHeight;
	//activity 启动辅助
    public Intent intent = null;
    public Bundle bundle = null;
    public String method = "";
    /**
     * Filled from stored data in onCreate before initView runs, so subclasses can read it while
     * building views and sending requests.
     */
    public String Uid = "";
    public String tempDepId = "";
    public AssistantUtil mUtil = null;
    protected ParseDataUtil mDataUtil;
    
    // 线程池
    public ThreadPoolTaskDataNew
            mTaskDatanew;
    public ThreadPoolManagerNew poolManagernew;
    /**
     * Captured when the activity object is constructed, so the handler runs on the thread that
     * created the activity.
     */
    public Looper looper = Looper.myLooper();
    public MyHandler mHandler = new MyHandler(looper);
    public Message msg = null;
    
    public class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what, arg1 and obj are forwarded to the subclass; other Message fields are not
            // passed on.
            handlerPassMsg(msg.what, msg.arg1, msg.obj);
        }
    }
	
	protected abstract View initView();	
	protected abstract void initRecourse() throws IOException;
	//加载等待框
    protected void showDialog(String item) {
    }
    protected void dismissDialog() {}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title feature is requested before super.onCreate and before any content is set,
		// because window features must be requested before content is added.
		super.onCreate(savedInstanceState);
		getPixelDisplayMetricsII();

        mUtil = AssistantUtil.getInstance();

        // Only the exact stored value "1" turns on grayscale; a missing key returns the default
        // and skips it.
        String deadDays = getSharedPreferences("iplus_Users_info", Context.MODE_PRIVATE).getString("mourning", "");
        //正在哀悼日
        if (deadDays.equals("1")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            //饱和度为0，界面显示为黑白
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            // A hardware layer drawn with a zero-saturation color filter on the decor view renders
            // the whole window in gray.
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        // Without a connection none of the setup below runs: no content view is set, initView and
        // initRecourse are never called, and the pool fields stay null.
        if (mUtil.isConnect(BaseActivity.this)) {
            // 网络处理
            mTaskDatanew = new ThreadPoolTaskDataNew("");
            poolManagernew = new ThreadPoolManagerNew(0, 5);
            mDataUtil = ParseDataUtil.getInstance();
            
            tempDepId = mUtil.queryData(this, "DeptId");
            Uid = mUtil.queryData(this, "Uid");

            bundle = new Bundle();
            // The ids are read before this and the content view is set before initRecourse, so
            // subclasses can rely on both the ids and their views in initRecourse.
            setContentView(initView());

            setRequestedOrientation(ActivityInfo
                    .SCREEN_ORIENTATION_PORTRAIT);
            // 沉浸式状态栏
			StatusBarCompat.translucentStatusBar(this, true);
            StatusUtil.setSystemStatus(this, true, true);

            try {

                // Only IOException is caught here; it is printed and the screen stays open.
                initRecourse();
            } catch ( IOException e) {
               
                e.printStackTrace();
            }
        } else {
            mUtil.NetWorkStatus(BaseActivity.this);
        }
    }
    
    public void getPixelDisplayMetricsII() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取屏幕宽高(像素)
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        //获取像素密度相关(系数)
        density = dm.density;
        densityDpi = dm.densityDpi;
        //精确密度
        xdpi = dm.xdpi;
        ydpi = dm.ydpi;

        System.out.println("宽:" + screenWidth + ", 高:" + screenHeight);
        System.out.println("密度 density:" + density +",densityDpi:" + densityDpi);
        System.out.println("精确密度 xdpi:" + xdpi + ", ydpi:" + ydpi);
    }

    @SuppressWarnings("unchecked")  
    protected <T> T findView(int id, View view) { 
    	
        // Unchecked cast: choosing the wrong T fails with a ClassCastException where the caller
        // assigns the result.
        return (T) view.findViewById(id);  
    }
    
    /**  
     * 显示Toast  
     * @param message  
     */  
    protected void showToast(String message){ 
    	
        Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();  
    } 
    
    /**  
     * 根据class打开activity  
     * @param cla  
     */  
    protected void openActivity(Class<?> cla) {  
    	
        openActivity(cla,null);  
    }  
    
    /**  
     * 根据Class打开activity  
     * @param context  
     * @param cla  
     */  
    protected void openActivity(Context context,Class<?> cla){  
    	
        Intent intent = new Intent(context, cla);  
        openActivity(intent);  
    }  
    
    /**  
     * 根据class打开activity并携带bundle数据  
     * @param cla  
     * @param bundle  
     */  
    protected void openActivity(Class<?> cla, Bundle bundle) {
    	
        // Extras are attached only when bundle is non-null.
        Intent intent = new Intent(this, cla);  
        if (bundle!=null) {  
            intent.putExtras(bundle);  
        }  
        openActivity(intent);  
    }  
    
    /**  
     * 根据intent打开activity  
     * @param intent  
     */  
    protected void openActivity(Intent intent){ 
    	
        startActivity(intent);  
    }  
    
    /** 
     * 通过Action打开Activity 
     * @param action 
     */  
    protected void openActivity(String action){  
    	
        openActivity(action,null);  
    }  
  
    /** 
     * 通过Action打开Activity并携带Bundle数据 
     * @param action 
     */  
    protected void openActivity(String action, Bundle bundle){  
    	
        Intent intent = new Intent(action);  
        if (bundle!=null) {  
            intent.putExtras(bundle);  
        }  
        openActivity(intent);  
    } 

    protected abstract void handlerPassMsg(int arg0, int arg1, Object obj);

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	// The pool exists only if onCreate found a network connection, so it is null-checked
    	// before stopping.
    	if(poolManagernew != null) {
    		poolManagernew.stop();
    	}
    }
}
