/*
 * Abstract banner that rotates ad images in a ViewPager found inside defView. A subclass fills
 * advPics with one ImageView per URL and sets myAdapter in viewPagerDataFactory; MyAdapter then
 * loads each URL into its view with Picasso and forwards clicks to viewPagerClickEvent. A
 * background thread sends the shared index what to a Handler every three seconds, and the Handler
 * moves the pager there. onPageScrolled writes the visible page back into what, so rotation
 * continues from where the user left it. Touches set isContinue to pause sending, and detaching
 * from and reattaching to the window stop and restart the thread.
 */
package com.drareto.Iplus.advert;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drareto.Iplus.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseViewPager {
	
	protected MyAdapter myAdapter = null;					//适配器
	protected ViewPager advPager = null;					//viewpager
	/**
	 * Index of the next page to show, shared by the looper thread, the Handler and the page
	 * listener.
	 */
	protected AtomicInteger what = null;					//控制索引
	protected List<String> urlList = null;				//图片资源URL
	protected List<ImageView> advPics = null;				//广告条目
	protected View defView = null;							//加载视图
	
	public ImageView.ScaleType mScaleType;					//缩放方式
	public ViewGroup.LayoutParams imgParams;				//容器layoutparams参数
	public int _defImg = 0;								//默认图片
	public  int imgWidth = 0;							//图片宽
	public  int imgHeight = 0;							//图片高
	public int screenWidth;							    //屏幕宽度
	public float density;
	public volatile boolean isContinue = true;					//图片轮播控制，false图片不滚动，true图片滚动
	
	//初始化函数
	public BaseViewPager(Context context,List<String> url,View defview,int width){
		this.context=context;

		// The caller's list is stored, not copied, so setUrl's clear and addAll change that same
		// list.
		urlList = url;
		defView = defview;
		advPager = (ViewPager)defView.findViewById(R.id.adv_pager);
		// Height is width × 10 / 13 in integer arithmetic, e.g. width 1300 gives 1000.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width , width*10/13);//高度为宽度的10/13
		Log.e("backResult", "initAdvertView===notifyDataSetChanged+++++BaseViewPager"+width);
		advPager.setLayoutParams(params);
		advPics = new ArrayList<ImageView>();
		what = new AtomicInteger(0);
		
		//初始化翻页监听器
		advPager.setOnPageChangeListener(new GuidePageChangeListener());
		advPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// Restarts rotation only if detaching stopped a running thread.
				if (looperDetached) {
					looperDetached = false;
					advertLooper();
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				if (looperThread != null) {
					looperThread.interrupt();
					looperThread = null;
					looperDetached = true;
				}
			}
		});
		//初始化触摸监听器
		advPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN has no break and falls into ACTION_MOVE, so both pause rotation; UP
				// and every other action, CANCEL included, resume it. Returning false lets the
				// ViewPager still handle the swipe.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					//按下停止滚动
					isContinue = false;
				case MotionEvent.ACTION_MOVE:
					//按下停止滚动
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					//松开开始滚动
					isContinue = true;
					break;
				default:
					//松开开始滚动
					isContinue = true;
					break;
				}
				return false;
			}
		});
		
	}
	public void setUrl(List<String> list){
		urlList.clear();
		urlList.addAll(list);
		// A view and a fresh adapter for each new URL; setAdapter drops the old pages.
		advPics.clear();
		viewPagerDataFactory();
		Log.e("backResult", "initAdvertView===notifyDataSetChanged+++++"+list.size());
	}

	public final class MyAdapter extends PagerAdapter {
		private int mChildCount = 0;
		public MyAdapter(List<ImageView> list){
			
		}
		
		@Override
		public void notifyDataSetChanged() {
			// Records the page count so that the next that many getItemPosition calls return
			// POSITION_NONE, which makes the ViewPager rebuild existing pages instead of keeping
			// them; later calls use the default.
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}
		
		@Override
		public int getItemPosition(Object object) {
			if ( mChildCount > 0) {
	            mChildCount --;
	            return POSITION_NONE;
	        }
	        return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object){
			// Pages are found by the position tag set in instantiateItem.
			ImageView imgview=(ImageView)((ViewPager) container).findViewWithTag(position);  
			if(null!=imgview)  
				((ViewPager) container).removeView(imgview);
		}

		@Override
		public void finishUpdate(View arg0) {
			
		}

		@Override
		public int getCount() {
			return advPics.size();
		}

		@Override
		public Object instantiateItem(View container, final int position){
			// Positions past the URL list yield no page. Otherwise the prebuilt view at that index
			// is reused: URLs starting with "http" load through Picasso with _defImg as
			// placeholder, and anything else shows a fixed drawable.
			if(position<urlList.size()){
				String	url=urlList.get(position).toString();
				Log.e("Picasso", "initAdvertView=1==Picasso+++++"+url);
				ImageView iv = advPics.get(position);
				iv.setTag(position);
				iv.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,screenWidth*10/13));
				//网络图片用Picasso加载，否则显示默认图片
				if(url.startsWith("http")){
					Log.e("Picasso", "initAdvertView===Picasso+++++"+url+"+++"+screenWidth+"==="+imgWidth+"==="+imgHeight);
					Picasso.with(context).load(url)
					.placeholder(_defImg)
					.into(iv);
				}else{
					iv.setImageDrawable(context.getResources().getDrawable(R.drawable.hnodatd_img));
				}
				((ViewPager) container).addView(iv, 0);
				iv.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						viewPagerClickEvent(position);
					}
				});
				
				return iv;
			}else{
				return null;
			}
			
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself, so identity matches a page to its view.
			return arg0==arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1){
			
		}

		@Override
		public Parcelable saveState() {
			
			// Returning null means the pager saves no adapter state.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
			
		}

	}

	private Context context;
	private Thread looperThread = null;
	private boolean looperDetached = false;
	/**
	 * 适配器监视器
	 */
	public final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		/**
		 * Stores the leftmost visible page as the index the looper sends next.
		 */
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			//和handler发生联系
			what.getAndSet(arg0);
		}

		@Override
		public void onPageSelected(int arg0) {
			
		}

	}
	
	/**
	 * 广告轮播效果
	 */
	public void advertLooper() {
		// The flag is checked when the loop starts and before every page change.
		if(isContinue){
			// Interrupting the earlier thread keeps a single loop running.
			if (looperThread != null) {
				looperThread.interrupt();
			}
			looperThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Each pass sends the current index at once, then whatOption advances it and
					// sleeps three seconds; an interrupt during the sleep ends the loop.
					while (!Thread.currentThread().isInterrupted()) {
						if (isContinue) {
							viewHandler.sendEmptyMessage(what.get());
						}
						whatOption();
					}
				}
			});
			looperThread.start();
		}
		
	}
	//控制索引
	private void whatOption() {
		// Wraps past the end: with 4 URLs, 3 becomes 4 and then 4 − 4 = 0.
		what.incrementAndGet();
		if (urlList!=null&&what.get() > urlList.size() - 1) {
			what.getAndAdd(-urlList.size());
		}
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that sleep cleared, so the while condition sees it and
			// the thread exits.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Runs on the thread that created this object and uses the message's what as the target page
	 * index.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			//将Message的what值作为当前的界面
			advPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
			int wt  =msg.what;
		}

	};
	
	/**
	 * 抽象的图片链接数据工厂
	 *
	 */
	public abstract void viewPagerDataFactory();
	/**
	 * Receives the adapter position of the clicked page.
	 */
	public abstract void viewPagerClickEvent(int position);
	
	
}
