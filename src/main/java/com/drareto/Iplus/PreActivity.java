/*
 * Abstract base that the screens extend. onCreate removes the title bar and can gray the whole
 * window. Only when a network connection exists does it set up shared helpers, install the
 * subclass view from initView, style the status bar, lock portrait, record display metrics, and
 * finally call initRecourse. Messages posted to mHandler come back on the creating looper and are
 * passed to the subclass through handlerPassMsg. Every openActivity overload ends in
 * startActivity, and onDestroy drops pending messages and stops the thread pool.
 */
package com.drareto.Iplus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.drareto.Iplus.network.ThreadPoolManagerNew;
import com.drareto.Iplus.network.ThreadPoolTaskDataNew;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.ParseDataUtil;

import crossoverone.statuslib.StatusUtil;

public abstract class PreActivity extends AppCompatActivity {
    protected abstract void initRecourse();

    /**
     * Called once from onCreate, and only when connected; the returned view becomes the content
     * view.
     */
    protected abstract View initView();

    protected abstract void handlerPassMsg(int what, int arg1, Object obj);

    public ThreadPoolTaskDataNew mTaskDatanew;
    public ThreadPoolManagerNew poolManagernew;

    protected ParseDataUtil mDataUtil;

    public int screenWidth;
    public int screenHeight;

    public Intent intent = null;
    /**
     * Shared bundle, created in onCreate's connected branch and left null otherwise; subclasses
     * reuse or replace it.
     */
    public Bundle bundle = null;

    public String method = "";
    public String Uid = "";
    public String tempDepId = "";

    public float density;
    public int densityDpi;
    private float xdpi;
    private float ydpi;

    public AssistantUtil mUtil = null;

    /**
     * Taken at construction time, so the handler runs on the thread that built the activity, which
     * for a framework-created activity is the main thread.
     */
    public Looper looper = Looper.myLooper();
    public MyHandler mHandler = new MyHandler(looper);
    public Message msg = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // requestWindowFeature must run before any content is set, hence before super.onCreate and
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mUtil = AssistantUtil.getInstance();
        SharedPreferences guiis = getSharedPreferences("iplus_Users_info",Context.MODE_PRIVATE);
        String isMourning=guiis.getString("mourning","");;
        // A "mourning" value of "1" sets saturation to 0, removing all colour. The paint filters
        // everything drawn into the decor view's hardware layer.
        if(isMourning.equals("1")){//黑白版
            // 去色 去饱和度
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0); // 0 就是灰化
            paint.setColorFilter(new ColorMatrixColorFilter(cm));

            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);//硬件加速
        }


        // Without a connection only NetWorkStatus runs. initView and initRecourse are never
        // called, and the fields above keep their defaults, including a null bundle.
        if (mUtil.isConnect(this)) {
            mTaskDatanew = new ThreadPoolTaskDataNew("");
            poolManagernew = new ThreadPoolManagerNew(0, 5);
            mDataUtil = ParseDataUtil.getInstance();
            tempDepId = AssistantUtil.queryData(this, "DeptId");
            Uid = AssistantUtil.queryData(this, "Uid");
            bundle = new Bundle();// 创建Bundle对象
            setContentView(initView());
            int number = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if(number==Configuration.UI_MODE_NIGHT_YES) {//true为深色，false为浅色
                StatusUtil.setSystemStatus(this, true, false); // 透明状态栏

            }else {
                // On API 23 and above, the light-status-bar flag asks for dark status icons, and
                // layout-fullscreen lets content draw beneath the bar, which is why screens pad
                // their headers.
                if (Build.VERSION.SDK_INT >= 23) {
                    Log.e("advres", "Build.VERSION.SDK_INT=msg.whatmsg.what==" + Build.VERSION.SDK_INT);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//实现透明化
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
                StatusUtil.setSystemStatus(this, true, true); // 透明状态栏
            }

            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Metrics are filled before initRecourse, so a subclass can already use screenWidth
            // and density there.
            getPixelDisplayMetricsII();
            initRecourse();
        } else {
            mUtil.NetWorkStatus(PreActivity.this);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    /**
     * Sets or clears only the translucent-status bit, leaving the other window flags as they were.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 获取屏幕的宽度、高度和密度
     */
    public void getPixelDisplayMetricsII() {
        // density is densityDpi / 160; for example, a 1080-pixel-wide screen at density 3.0 (480
        // dpi) is 360 dp wide.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;// 屏幕的密度
        densityDpi = dm.densityDpi;// 屏幕密度，一般用这个就行
        xdpi = dm.xdpi;
        ydpi = dm.ydpi;

        System.out.println("宽:" + screenWidth + ", " + "高:" + screenHeight);
        System.out.println("密度 density:" + density + "," + "densityDpi:"
                + densityDpi);
        System.out.println("精确密度 xdpi:" + xdpi + ", " + "ydpi:" + ydpi);

    }

    @SuppressWarnings("unchecked")
    protected <T> T findView(int id, View v) {
        return (T) v.findViewById(id);
    }

    protected void showDialog(String text) {

    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void dismissDialog() {
    }


    /**
     * @param:cls      ：目标 Activity.class
     */
    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * @param:cls      ：目标 Activity.class
     */
    protected void openActivity(Context packageContext, Class<?> cls) {
        openActivity(new Intent(packageContext, cls));
    }

    /**
     * A null bundle simply starts the activity with no extras.
     */
    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);//添加到intent
        }
        openActivity(intent);
    }

    protected void openActivity(Intent intent) {
        startActivity(intent);
    }

    protected void openActivity(String action) {
        openActivity(action, null);
    }

    /**
     * Builds an implicit intent from an action string rather than naming a class.
     */
    protected void openActivity(String action, Bundle bundle) {
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        openActivity(intent);
    }

    @Override
    protected void onDestroy() {//关闭子线程
        // Pending messages are removed first so that handlerPassMsg cannot run on a destroyed
        // activity. poolManagernew stays null if onCreate had no connection.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (poolManagernew != null) {
            poolManagernew.stop();
        }
    }

    public class MyHandler extends Handler {// 处理线程
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what, arg1 and obj are forwarded; arg2 is not passed on.
            handlerPassMsg(msg.what, msg.arg1, msg.obj);
        }

    }
}
