/*
 * Runs a keyword search screen with a search field, a vertical list of shop results and a
 * pull-to-refresh/load-more wrapper. Tapping the search button or pulling down calls onRefresh,
 * which asks PublicServicFactory for page 1 of "GetBusinessOfSearch". Scrolling to the bottom
 * calls onLoadMore for the page in mPageNum. The factory's listener wraps each reply in a Message,
 * with arg1 set to 1 for a refresh and 2 for a load-more, and posts it to handler, which parses
 * the JSON, replaces or appends the adapter's list and advances mPageNum. Tapping a result opens
 * LifeDealActivity with that shop's id.
 */
package com.drareto.Iplus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drareto.Iplus.customAdapter.LifeRecoAdapter;
import com.drareto.Iplus.factory.PublicServicFactory;
import com.drareto.Iplus.model.Shops;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.GridSpacingItemDecoration;
import com.drareto.Iplus.util.ParseDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表
 */
public class LifeSsListActivity extends PreActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, LifeRecoAdapter.RecyclerRecoAdapterListener {
	/**
	 * Next page to request. onRefresh resets it to 1, and handler raises it after a successful
	 * page, so a refresh that returns items leaves it at 2 and the first load-more asks for page
	 * 2.
	 */
	private int mPageNum;
	/**
	 * True from onRefresh until handler gets a message with arg1 1. While it is set, onLoadMore
	 * cancels itself, so no page is fetched and appended while the list is about to be replaced.
	 */
	private boolean mRefreshPending;
	
	/**
	 * Root layout. Once onBackPressed or onDestroy sets it to null, listener replies are no longer
	 * posted to handler.
	 */
	private View view;
	private LifeRecoAdapter CommDynRecyAdapter;

	/**
	 * Request name passed to executeTask; initView sets it, and only "GetBusinessOfSearch" builds
	 * a request.
	 */
	private String method;

	private List<NameValuePair> params;
	private RelativeLayout backlay;
	private EditText fun_edt;
	private int point;
	/**
	 * Shared request builder filled by executeTask. Its listener is replaced on every refresh and
	 * load-more so that replies carry the matching arg1.
	 */
	private PublicServicFactory pFactory;
	
	@Override
	protected View initView() {
		view = getLayoutInflater().inflate(R.layout.lifesslistlay, null);
		// 狀態欄 高低
		int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource does not exist, so the header is shifted only
		// when the system defines status_bar_height.
		if (statusBarId > 0)
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int height = getResources().getDimensionPixelSize(statusBarId);
			params.setMargins(0, height, 0, 0);
			((RelativeLayout) view.findViewById(R.id.rahead)).setLayoutParams(params);// 顶部view下移状态栏高度
		}
		// The pool is started before the factory is built around it, so the first search has
		// somewhere to run.
		poolManagernew.start();
		pFactory = new PublicServicFactory(mTaskDatanew, poolManagernew);
		// Initial listener, which tags replies as refresh results (arg1 1); onRefresh and
		// onLoadMore install their own in its place.
		pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {
			@Override
			public void backResult(String res, int what) throws JSONException, Exception {
				Log.e("res", "res=====onRefresh========"+what+method+res);
				if (view != null) {
					Message cal = Message.obtain();
					cal.what = what;
					cal.arg1 = 1;
					cal.obj = res;
					// The reply is posted to handler instead of being handled here, so list and
					// view updates happen in handleMessage.
					handler.sendMessage(cal);
				}
			}
		});
		fun_edt = (EditText) view.findViewById(R.id.edit_ss);
		fun_edt.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Focuses the search field and asks for the keyboard at once; flag 1 is
		// InputMethodManager.SHOW_IMPLICIT.
		inputManager.showSoftInput(fun_edt, 1);

		if (CommDynRecyAdapter == null) {
			CommDynRecyAdapter = new LifeRecoAdapter(this);
		}
		((TextView) view.findViewById(R.id.ss)).setOnClickListener(this);
		((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
		mTarget = ((RecyclerView) view.findViewById(R.id.swipe_target));
		mTarget.setNestedScrollingEnabled(false);

		LinearLayoutManager gm = new LinearLayoutManager(this);
		mTarget.setLayoutManager(gm);
		mTarget.setHasFixedSize(true);
		mTarget.setItemAnimator(new DefaultItemAnimator());

		mTarget.setNestedScrollingEnabled(false);
		mTarget.setAdapter(CommDynRecyAdapter);
		mTarget.addItemDecoration(new GridSpacingItemDecoration(1, 1, false));
		method = "GetBusinessOfSearch";
		// Row taps on the adapter come back to recoResultIndex.
		CommDynRecyAdapter.setmRecyclerRecoAdapterListener(this);
		mTarget.setAdapter(CommDynRecyAdapter);

		backlay = (RelativeLayout) view.findViewById(R.id.backlay);
		swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
		// initRecourse uses swipeToLoadLayout and mTarget, so it must run after both are looked
		// up.
		initRecourse();
		return view;
	}

	@Override
	protected void initRecourse() {
		AssistantUtil.AddActivityList(this);

		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);

		mTarget.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// Direction 1 means downward; false means the list cannot scroll any further
					// down.
					if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
						swipeToLoadLayout.setLoadingMore(true); // 触发加载更多
					}
				}
			}
		});
		swipeToLoadLayout.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * Builds a GET request from the current text of the search field, the given page number, a
	 * page size of 20 and tempDepId, then starts it through the factory's GFCLA helper. Any method
	 * name other than "GetBusinessOfSearch" sends nothing.
	 */
	private void executeTask(String mPageNum, String mpagerSize, String mMethod) {

		params = new ArrayList<NameValuePair>();
		if (mMethod.equals("GetBusinessOfSearch")) {
			PublicServicFactory.GetGFCLA factory = pFactory.getGFCLA();
			params.add(new BasicNameValuePair("keyword",fun_edt.getText().toString()));
			params.add(new BasicNameValuePair("pageSize", "20"));
			params.add(new BasicNameValuePair("deptId",tempDepId));
			params.add(new BasicNameValuePair("page", mPageNum));
			// Verb, method and params are all set on the shared factory before init starts the
			// request.
			pFactory.setHQFS("GET");
			pFactory.setMethod("GetBusinessOfSearch");
			pFactory.setParams(params);
			factory.init();
		}
	}

	@Override
	protected void handlerPassMsg(int arg0, int arg1, Object arg2) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ss:
			onRefresh();
			break;
		case R.id.toolbar_back:
			onBackPressed();
		default:
			break;
		}
	}

	/**
	 * Resets to page 1, marks a refresh as pending and sends the request, then installs a listener
	 * that tags replies with arg1 1.
	 */
	@Override
	public void onRefresh() {
		mPageNum = 1;
		mRefreshPending = true;
		executeTask("" + mPageNum, "10", method);
		pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {
			@Override
			public void backResult(String res, int what) throws JSONException, Exception {
				Log.e("res", "res=====onRefresh========"+what+method+res);
				if (view != null) {
					Message cal = Message.obtain();
					cal.what = what;
					cal.arg1 = 1;
					cal.obj = res;
					handler.sendMessage(cal);
				}
			}
		});
	}

	/**
	 * While a refresh is pending, this only clears the loading indicator. Otherwise it requests
	 * mPageNum and tags replies with arg1 2.
	 */
	@Override
	public void onLoadMore() {
		if (mRefreshPending) {
			swipeToLoadLayout.setLoadingMore(false);
			return;
		}
		executeTask("" + mPageNum, "10", method);
		pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {
			@Override
			public void backResult(String res, int what) throws JSONException, Exception {
				Log.e("res", "res=====onLoadMore========"+what+method+res);
				if (view != null) {
					Message cal = Message.obtain();
					cal.what = what;
					cal.arg1 = 2;
					cal.obj = res;
					handler.sendMessage(cal);
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		if (swipeToLoadLayout == null) {
			return;
		}
		// Stops any running refresh or load-more animation when the screen is paused.
		if (swipeToLoadLayout.isRefreshing()) {
			swipeToLoadLayout.setRefreshing(false);
		}
		if (swipeToLoadLayout.isLoadingMore()) {
			swipeToLoadLayout.setLoadingMore(false);
		}
	}

	@Override
	public void onBackPressed() {
		// Dropping the root view makes later listener replies be ignored before the screen closes.
		if (view != null)
			view = null;
		System.gc();
		finish();
	}

	@Override
	public void recoResultIndex(int position,  Shops shops,int patern) {
		// Only the tapped shop's id is passed on, under the key "id".
		Intent intent = new Intent(this, LifeDealActivity.class);
		Bundle bd = new Bundle();
		bd.putString("id", shops.getId());
		intent.putExtras(bd);
		startActivity(intent);
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Returns early if the adapter has not been created yet.
		if (CommDynRecyAdapter == null) {
			return;
		}
		CommDynRecyAdapter.setloding();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (view!=null)
		view = null;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch-down, hides the keyboard when an EditText has focus and the touch falls
		// outside it; the event is still dispatched as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	 /**
	  * Returns true only for an EditText touched strictly outside its window bounds. For example,
	  * a field at left 0, top 100, 300 wide and 50 high has bottom 150, so a touch at y 160
	  * returns true.
	  */
	 private boolean isShouldHideKeyboard(View v, MotionEvent event) {//筛选
	        if(v!=null&&(v instanceof EditText)){
	            int[] l={0,0};
	            v.getLocationInWindow(l);
	            int left=l[0],top=l[1],bottom=top+v.getHeight(),right=left+v.getWidth();
	        if (event.getX()> left && event.getX() < right
	                    && event.getY() > top && event.getY() < bottom) {
	                return false;
	            } else {
	                return true;
	            }
	        }
	        return false;
	    }
	 private void hideKeyboard(IBinder token) {
	        // A null token means there is no window to hide the keyboard from, so nothing is done.
	        if(token!=null){
	            InputMethodManager im=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	            im.hideSoftInputFromWindow(token,InputMethodManager.HIDE_NOT_ALWAYS);
	        }
	    }
	private SwipeToLoadLayout swipeToLoadLayout;
	private RecyclerView mTarget;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			JSONObject jsonobj = null;
			// Any refresh reply clears the pending flag before parsing, even one with another what
			// or bad JSON, so load-more works again.
			if (msg.arg1 == 1) {
				mRefreshPending = false;
			}
			try {
				String result = (String) msg.obj;
				int what = msg.what;
				// Only messages whose what is 49 are parsed; any other what is passed on
				// untouched. A malformed JSON result is reported by the catch below.
				if (what == 49) {
					jsonobj = new JSONObject(result);
					String s = jsonobj.optString("code").toString();

					// For a refresh, code "1" replaces the list and hides the backlay panel. Any
					// other code shows the server's message in nodatatsy and shows backlay.
					if (msg.arg1 == 1) {
						if (s.equals("1")) {
							List<Shops> list = ParseDataUtil.parseTJService(new JSONObject(result));
							CommDynRecyAdapter.setList(list);
							// An empty first page keeps mPageNum at 1, so the next load-more asks
							// for page 1 again.
							if (list.size() != 0) {
								mPageNum++;
							}
							backlay.setVisibility(View.GONE);
						}else {
							if (view != null) {
								((TextView)view.findViewById(R.id.nodatatsy)).setText(jsonobj.optString("message").toString());
							}
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
					} else if (msg.arg1 == 2) {
						if (s.equals("1")) {
							List<Shops> list = ParseDataUtil.parseTJService(new JSONObject(result));
							CommDynRecyAdapter.appenList(list);

							// Raised on every code "1" load-more reply, whether or not the page
							// had items.
							mPageNum++;

						}
						// A non-"1" load-more reply leaves the list and page number unchanged but
						// still stops the indicator.
						swipeToLoadLayout.setLoadingMore(false);
					}
				}
			} catch (JSONException e) {
				Log.e("res", "parse error", e);
				// Both indicators are cleared and a toast is shown, so bad data does not leave a
				// spinner running.
				swipeToLoadLayout.setRefreshing(false);
				swipeToLoadLayout.setLoadingMore(false);
				Toast.makeText(LifeSsListActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	};
}
