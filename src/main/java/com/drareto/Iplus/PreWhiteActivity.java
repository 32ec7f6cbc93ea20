/*
 * Shows a base screen that first checks for a network connection. If there is one, it creates the
 * background task pool and task object, reads the stored department and user ids, and measures the
 * display. It then asks the subclass for its content view and resources. Subclasses supply
 * initView, initRecourse and handlerPassMsg, and any message posted to mHandler reaches
 * handlerPassMsg as what, arg1 and obj. Every openActivity overload ends in one startActivity
 * call, and the pool is stopped when the screen is destroyed.
 */
package com.drareto.Iplus;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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

public abstract class PreWhiteActivity extends AppCompatActivity {

	//启动新的activity的参数
	protected ParseDataUtil mDataUtil;
	public  Intent intent = null;
	public  Bundle bundle = null; 
	public   String method ="";
	public  String  Uid ="",tempDepId ="";
	public AssistantUtil mUtil=null;
	/**
	 * Captured when the activity object is constructed, so mHandler delivers on the looper of the
	 * thread that constructs it.
	 */
	public  Looper looper = Looper.myLooper();
	public  MyHandler mHandler =new MyHandler(looper);
	public Message msg= null;
	
	private float xdpi,ydpi;
	public int screenWidth,screenHeight;
	public float density;
	public int densityDpi;
	public ThreadPoolManagerNew poolManagernew;//线程池使用
	public ThreadPoolTaskDataNew mTaskDatanew; //传递任务的对象
	/**
	 * The no-title feature is requested before super.onCreate and before any content is set,
	 * because Android rejects feature requests once content exists. Without a connection none of
	 * the fields below are set and no content view is installed; only the network-status helper
	 * runs.
	 */
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		    super.onCreate(savedInstanceState);
			mUtil=AssistantUtil.getInstance();
			if(mUtil.isConnect(this)){
				mTaskDatanew=new ThreadPoolTaskDataNew("");
				poolManagernew=new ThreadPoolManagerNew(0,5);//线程池后台联网
				mDataUtil= ParseDataUtil.getInstance();
				tempDepId=AssistantUtil.queryData(PreWhiteActivity.this,"DeptId");
				Uid=AssistantUtil.queryData(PreWhiteActivity.this,"Uid");
				bundle=new Bundle();
				// Metrics are read before initView so a subclass can size its views from
				// screenWidth, screenHeight and density while building its layout.
				getPixelDisplayMetricsII();
				setContentView(initView());
				// From API 23 the content is laid out under the status bar and the bar is made
				// transparent, so layouts must leave room for the bar themselves.
				if (Build.VERSION.SDK_INT >= 23) {
					Log.e("advres" ,"Build.VERSION.SDK_INT=msg.whatmsg.what=="+Build.VERSION.SDK_INT  );
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
					getWindow().setStatusBarColor(Color.TRANSPARENT);
				}
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置只能是这个方向显示
				StatusUtil.setSystemStatus(this,true,false);//关键代码，设置状态栏字体颜色
				initRecourse();
			}else{
				mUtil.NetWorkStatus(PreWhiteActivity.this);
			}
		}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	    /**
	     * Leaves every other window flag as it was: on ORs the translucent-status bit in, and off
	     * ANDs the flags with its complement.
	     */
	    @TargetApi(19)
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
	public void getPixelDisplayMetricsII(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth =metrics.widthPixels;
		screenHeight =metrics.heightPixels;
		density =metrics.density;
		densityDpi =metrics.densityDpi;
		xdpi=metrics.xdpi;
		ydpi=metrics.ydpi;	
		System.out.println("宽:"+screenWidth+", 高:"+screenHeight);
		System.out.println("密度 density:"+density+",densityDpi:"+densityDpi);
		System.out.println("精确密度 xdpi:"+xdpi+", ydpi:"+ydpi);
		
	}
	/**
	 * Unchecked cast: the caller's expected type decides T, so a mismatched view type fails with
	 * ClassCastException at the caller's assignment rather than here.
	 */
	protected <T> T findView(int resId,View view){
			return (T)view.findViewById(resId);
		}
		protected void showToast(String msg) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		protected void showDialog(String msg) {
		}
		protected void dismissDialog() {}
	protected  abstract void initRecourse();
	protected  abstract View initView();

	protected  abstract  void handlerPassMsg(int what ,int what2, Object obj);
		
		/**
		 * 打开系统中已注册的Activity
		 * @param action
		 * @param bundle
		 */
		protected void openActivity(String action, Bundle bundle) {
			Intent i = new Intent(action);
			if (bundle != null)
				i.putExtras(bundle);
			openActivity(i);
		}

		/**
		 * 根据Intent直接打开Activity
		 * @param i
		 */
		protected void openActivity(Intent i) {
			startActivity(i);
		}

		/**
		 *  打开系统中已注册的Activity
		 * @param action
		 */
		protected void openActivity(String action) {
			openActivity(action, null);
		}

		/**
		 * 打开Activity
		 * @param from
		 * @param to
		 */
		protected void openActivity(Context from, Class<?> to) {
			Intent intent = new Intent(from, to);
			openActivity(intent);
		}

		/**
		 * 根据bundle打开Activity
		 * @param to
		 * @param bundle
		 */
		protected void openActivity(Class<?> to, Bundle bundle) {
			Intent i = new Intent(this,to);
			if(bundle !=null){
				i.putExtras(bundle);
			}
			openActivity(i);
		}

		/**
		 * 直接打开Activity
		 * @param to
		 */
		protected void openActivity(Class<?> to) {
			openActivity(to, null);
		}
		
		    /**
		     * The pool exists only when onCreate found a connection, hence the null check.
		     */
		    @Override
		    protected void onDestroy() {
		        super.onDestroy();
		        if(poolManagernew!=null)
		        	poolManagernew.stop();
		    }
		
		public class MyHandler extends Handler {
	        public MyHandler(Looper looper) {
	            super(looper);
	        }
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            handlerPassMsg(msg.what ,msg.arg1,msg.obj);
	        }
	    }
}
