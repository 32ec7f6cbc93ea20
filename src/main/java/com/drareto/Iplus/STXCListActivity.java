/*
 * Shows an organisation's photo album as a three-column grid with pull-to-refresh and load-more
 * paging, plus a horizontal viewer that shows one photo per page. Network calls go through
 * pFactory. executeTask fills the shared params list for one of three endpoints, and the listener
 * installed by onRefresh or onLoadMore tags each reply with arg1 1 or 2 before posting it to
 * handler. The handler then updates the adapter and the page counter. When the type extra selects
 * management, an add button, a caption editor, deletion and a refresh broadcast receiver are
 * enabled.
 */
package com.drareto.Iplus;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drareto.Iplus.customAdapter.STImgAdapter;
import com.drareto.Iplus.customAdapter.STXCShowImgAdapter;
import com.drareto.Iplus.factory.PublicServicFactory;
import com.drareto.Iplus.model.STXC;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.GridSpacingItemDecoration;
import com.drareto.Iplus.util.ParseDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class STXCListActivity extends PreActivity implements View.OnClickListener,
		OnRefreshListener, OnLoadMoreListener, STImgAdapter.STImgItemsListener ,STXCShowImgAdapter.ImgItemsListener{
	private InputMethodManager imm;
	private DataBroadcastReceiver mBroadcastReceiver;
	private View view;
	private RecyclerView recyclerView;
	private SwipeToLoadLayout swipeToLoadLayout;
	private STImgAdapter stxcadapter;
	private PublicServicFactory pFactory;
	private List<NameValuePair> params;
	private String method;
	private int fwly = 0;
	private LinearLayout backlay;
	private int mPageNum;
	private EditText fun_edt;
	private RecyclerView big_target;
	private STXCShowImgAdapter shopsadapter;
	private LinearLayout l1;
	private RelativeLayout imgl;
	private int point;
	/**
	 * Bound to the looper of the thread that constructs the activity; every network reply reaches
	 * the views through here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				String res = (String) msg.obj;
				Log.e("msg.arg1", "msg.what===" + msg.what + "msg.arg1 "+msg.arg1);
				// what 55 is the list reply: arg1 1 replaces the list and arg1 2 appends to it.
				// The counter advances only on a non-empty page. A refresh sends page 1, and if 20
				// items come back mPageNum becomes 2 for the next load-more; an empty page leaves
				// the number unchanged.
				if (msg.what == 55) {
					JSONObject json = new JSONObject(res);
					String code = json.optString("code").toString();
					if (msg.arg1 == 1) {
						// The code is compared as text, and only "1" counts as success.
						if (code.equals("1")) {
							List<STXC> result = ParseDataUtil
									.parseSTXC(new JSONObject(res));
							stxcadapter.setList(result);
							if (result.size() != 0) {
								mPageNum += 1;
							}
							backlay.setVisibility(View.GONE);
						} else if (view != null) {
							TextView text = (TextView) view.findViewById(R.id.nodatatsy);
							text.setText(json.get("message").toString());
							backlay.setVisibility(View.VISIBLE);// 无数据
						}
						// The refresh spinner is cleared whatever code came back.
						swipeToLoadLayout.setRefreshing(false);
					} else if (msg.arg1 == 2) {
						if (code.equals("1")) {
							List<STXC> result = ParseDataUtil
									.parseSTXC(new JSONObject(res));
							stxcadapter.append(result);// 添加新集合
							if (result.size() != 0) {
								mPageNum += 1;
							}
						}
						// Also runs any refresh that was queued while this load-more was in
						// flight.
						loadMoreDone();
					}
				}else if (msg.what == 4016) {
					JSONObject json = new JSONObject(res);
					String code = (String) json.get("code").toString();
					if (code.equals("1")) {
						
					}else{
						
					}
				}else if (msg.what == 4017) {
					JSONObject json = new JSONObject(res);
					String code = (String) json.get("code").toString();
					// Removes the item at point, the position saved in onSwipeItemClick when
					// delete was tapped.
					if (code.equals("1")) {
						stxcadapter.setRemovet(point);
					}else{
						
					}
				}
			} catch (JSONException e) {
				Log.e("msg.arg1", "JSONException " + e.getMessage());
				if (msg.what == 55 && msg.arg1 == 1) {
					swipeToLoadLayout.setRefreshing(false);
				} else if (msg.what == 55 && msg.arg1 == 2) {
					loadMoreDone();
				}
			}
			super.handleMessage(msg);
		}
	};
	private boolean loadMorePending;
	private boolean refreshQueued;
	/**
	 * Ends a load-more cycle. A refresh queued by onRefresh is run only after the pending flag is
	 * cleared, so it is sent instead of being queued again.
	 */
	private void loadMoreDone() {
		swipeToLoadLayout.setLoadingMore(false);
		loadMorePending = false;
		if (refreshQueued) {
			refreshQueued = false;
			onRefresh();
		}
	}
	@Override
	protected void handlerPassMsg(int what, int what2, Object obj) {
		
	}
	/**
	 * type -1 opens the viewer scrolled to the tapped position, 0 opens the caption editor for
	 * that item, and 1 deletes it. For a delete, the item id travels in executeTask's page
	 * argument and the page-size argument is not used by that branch.
	 */
	@Override
	public void onSwipeItemClick(int po,List<STXC> stdtList,String type) {
		if (type.equals("-1")) {
			imgl.setVisibility(View.VISIBLE);
			l1.setVisibility(View.GONE);
			shopsadapter.setStdtList(stdtList);
			big_target.scrollToPosition(po);
		}else if (type.equals("0")) {
			fundiss(stdtList.get(po).getId().toString(),"0",stdtList.get(po).getContent(),"0");
		}else if (type.equals("1")) {
			point=po;
			executeTask(stdtList.get(po).getId(),"2","OrgPhotoAlbumDelete");
		}
	}
	/**
	 * Returns from the full-screen viewer to the grid.
	 */
	@Override
	public void onImgClick() {
		l1.setVisibility(View.VISIBLE);
		imgl.setVisibility(View.GONE);
		
	}
	/**
	 * If any one of the three permissions is missing, all three are requested together with
	 * request code 1; the layout is built without waiting for the answer.
	 */
	private void checkNeedPermissions() {
		if (ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED||ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED||ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 1);// 先申请权限
		}

	}
	/**
	 * Builds and returns the root view. The layout is inflated only when the method extra is
	 * GetOrgPhotoAlbumList, and every later lookup reads from it. The inherited poolManagernew and
	 * mTaskDatanew must already exist when this runs.
	 */
	@Override
	protected View initView() {		
		checkNeedPermissions();
		method=getIntent().getExtras().get("method").toString();
		if (method.equals("GetOrgPhotoAlbumList")) {
			view = getLayoutInflater().inflate(R.layout.stcy_lay, null);
		}
		// The system status bar height is looked up by resource name and applied as the header's
		// top margin. This keeps the header below the bar when content is drawn under it; if the
		// lookup returns 0, the header keeps its layout margins.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");  
         if (resourceId > 0) {  
             int result = getResources().getDimensionPixelSize(resourceId);  
             LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(  
					 LinearLayout.LayoutParams.MATCH_PARENT,   
					 LinearLayout.LayoutParams.WRAP_CONTENT);                    
			 linearParams.setMargins(0, result, 0, 0);   
			((RelativeLayout) view.findViewById(R.id.rahead)).setLayoutParams(linearParams);
        }  
		poolManagernew.start();
		pFactory = new PublicServicFactory(mTaskDatanew, poolManagernew);
		// Tags every reply as arg1 1; onRefresh and onLoadMore each install their own listener in
		// place of this one.
		pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {

			@Override
			public void backResult(String res, int whatKey) throws JSONException,
					Exception {
			Log.e("res", "res=====onRefresh========" + whatKey+method+res);
				if (view != null) {
					Message msg = Message.obtain();
					msg.what = whatKey;
					msg.arg1 = 1;
					msg.obj = res;
					handler.sendMessage(msg);
				}
			}
		});
		 recyclerView= (RecyclerView) view.findViewById(R.id.swipe_target);
		 recyclerView.setLayoutManager( new GridLayoutManager(STXCListActivity.this,3));
		 recyclerView.setHasFixedSize(true);
		 recyclerView.setItemAnimator(new DefaultItemAnimator());
		 recyclerView.setNestedScrollingEnabled(false);
		 recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 1, false));
		 recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			 @Override
			 public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				 if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					 if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
					 }
				 }
			 }
		 });

		if (getIntent().getExtras().get("method").toString()
				.equals("GetOrgPhotoAlbumList")) {
			stxcadapter = new STImgAdapter(this);
			// Management mode only: registers the refresh receiver, shows the add button, prepares
			// the keyboard for the caption editor and sets the grid adapter's type to 1.
			if (getIntent().getExtras().get("type").toString().equals("管理")) {
				mBroadcastReceiver=new DataBroadcastReceiver();
				IntentFilter intentFilter=new IntentFilter();
				intentFilter.addAction("sxst");
				this.registerReceiver(mBroadcastReceiver, intentFilter);
				TextView tv = (TextView) view.findViewById(R.id.add);
				tv.setVisibility(View.VISIBLE);
				tv.setOnClickListener(this);
				fun_edt = (EditText) view.findViewById(R.id.fun_edit);
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(fun_edt,2);
				stxcadapter.setType("1");
			}
			stxcadapter.setItemsListener(this);
			recyclerView.setAdapter(stxcadapter);
			shopsadapter=new STXCShowImgAdapter(this);
			shopsadapter.setItemsListener(this);
			imgl = (RelativeLayout) view.findViewById(R.id.imgl);
			big_target = (RecyclerView) view.findViewById(R.id.big_target);
			// A one-row horizontal grid combined with PagerSnapHelper makes the viewer stop on one
			// photo per swipe.
			GridLayoutManager broz = new GridLayoutManager(STXCListActivity.this, 1);
			broz.setOrientation(GridLayoutManager.HORIZONTAL);
			big_target.setLayoutManager(broz);
			big_target.setAdapter(shopsadapter);
			PagerSnapHelper snapHelper = new PagerSnapHelper();//viewpager样式
			snapHelper.attachToRecyclerView(big_target);

			TextView tv = (TextView) view.findViewById(R.id.toolbar_title);
			tv.setText(getIntent().getExtras().get("name").toString());

		}
			ImageView toolback = (ImageView) view
					.findViewById(R.id.toolbar_back);
			toolback.setOnClickListener(this);
		ImageView iv=(ImageView)view.findViewById(R.id.loading);
		AnimationDrawable mAnimationDrawable=(AnimationDrawable)iv.getDrawable();

		// Started only if the drawable is an animation that is not already running.
		if(null!=mAnimationDrawable&&!mAnimationDrawable.isRunning())
			mAnimationDrawable.start();

		 l1 = (LinearLayout) view.findViewById(R.id.l1);			
		backlay = (LinearLayout) view.findViewById(R.id.backlay);
		swipeToLoadLayout = (SwipeToLoadLayout) view
				.findViewById(R.id.swipeToLoadLayout);
		// initRecourse uses swipeToLoadLayout and recyclerView, so it must run after the lookups
		// above.
		initRecourse();
		return view;
	}

	@Override
	protected void initRecourse() {
		AssistantUtil.AddActivityList(STXCListActivity.this);
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);
		// Replaces the scroll listener set in initView. When scrolling stops at the bottom edge,
		// it puts the layout into loading-more, which the layout reports to its load-more
		// listener, this activity.
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
					swipeToLoadLayout.setLoadingMore(true);
					}
				}
			}
		});
		// Posted so it runs once the layout is attached; turning refreshing on here starts the
		// first onRefresh and so the first page request.
		swipeToLoadLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeToLoadLayout.setRefreshing(true);
			}
		});
	}
	/**
	 * Rebuilds the shared params list and configures pFactory for one endpoint before init sends
	 * it; every branch adds orgId from the intent's id extra. An unknown method name sends
	 * nothing, and for the post and delete calls page carries the item id.
	 */
	private void executeTask(String page, String pagesize,String method) {
		params = new ArrayList<NameValuePair>();
		if(method.equals("GetOrgPhotoAlbumList")){
			PublicServicFactory.GetGOPAL name = pFactory.getGOPAL();
				params.add(new BasicNameValuePair("orgId", getIntent()
						.getExtras().getString("id")));
				params.add(new BasicNameValuePair("page", page + ""));
				params.add(new BasicNameValuePair("pageSize", pagesize));
			pFactory.setHQFS("GET");// 传入请求方式
			pFactory.setMethod("GetOrgPhotoAlbumList");// 传入请求接口
			pFactory.setParams(params);// 传入参数
			name.init();
		}else if(method.equals("PostPhotoContent")){
			PublicServicFactory.GetPPC name = pFactory.getPPC();
			params.add(new BasicNameValuePair("orgId", getIntent()
					.getExtras().getString("id")));
			params.add(new BasicNameValuePair("id", page + ""));
			params.add(new BasicNameValuePair("uid", Uid));
			// The caption is read from the edit field at the moment of sending.
			EditText et = (EditText) view.findViewById(R.id.fun_edit);
			params.add(new BasicNameValuePair("content", et.getText().toString()));
		pFactory.setHQFS("POST");// 传入请求方式
		pFactory.setMethod("PostPhotoContent");// 传入请求接口
		pFactory.setParams(params);// 传入参数
		name.init();
		}else if(method.equals("OrgPhotoAlbumDelete")){
			PublicServicFactory.GetOPAD name = pFactory.getOPAD();
			params.add(new BasicNameValuePair("orgId", getIntent()
					.getExtras().getString("id")));
			params.add(new BasicNameValuePair("id", page + ""));
			params.add(new BasicNameValuePair("uid", Uid));
			pFactory.setHQFS("POST");// 传入请求方式
			pFactory.setMethod("OrgPhotoAlbumDelete");// 传入请求接口
			pFactory.setParams(params);// 传入参数
			name.init();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_back:
			this.onBackPressed();
			break;
		case R.id.add:
			// The add screen receives target 1, the management type, and the owner uid and org id
			// taken from this screen's extras.
			if (getIntent().getExtras().get("type").toString().equals("管理")) {
				intent = new Intent(this, FunShowCreatActivity.class);
				bundle = new Bundle();
				bundle.putString("target", "1");
				bundle.putString("type", "管理");
				bundle.putString("uid", getIntent().getExtras().get("orgUid")
						.toString());
				bundle.putString("id", getIntent().getExtras().getString("id"));
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
@Override
	public void onRefresh() {
		// A refresh always restarts at page 1 with a page size of 20. It waits for a pending
		// load-more reply first.
		if (loadMorePending) {
			refreshQueued = true;
			return;
		}
		mPageNum = 1;
		executeTask(mPageNum + "", "20",method);
		// Replies from here on carry arg1 1, so the handler replaces the list.
		pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {

			@Override
			public void backResult(String res, int whatKey) throws JSONException,
					Exception {
				Log.e("res", "res=====onRefresh========" + whatKey+method+res);
				if (view != null) {
					Message msg = Message.obtain();
					msg.what = whatKey;
					msg.arg1 = 1;
					msg.obj = res;
					handler.sendMessage(msg);
				}
			}
		});
	}

	@Override
	public void onLoadMore() {
		// Set before the request so that a refresh arriving meanwhile is queued instead of
		// resetting mPageNum under this load.
		loadMorePending = true;
		executeTask(mPageNum + "", "20",method);
		pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {

			@Override
			public void backResult(String res, int whatKey) throws JSONException,
					Exception {
				Log.e("res", "res=====onLoadMore========" + whatKey+method+res);
				if (view != null) {
					Message msg = Message.obtain();
					msg.what = whatKey;
					// arg1 2 routes the reply to the handler's append path.
					msg.arg1 = 2;
					msg.obj = res;
					handler.sendMessage(msg);
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Returns early if the layout was never looked up.
		if (swipeToLoadLayout == null) {
			return;
		}
		if (swipeToLoadLayout.isRefreshing()) {
			swipeToLoadLayout.setRefreshing(false);
		}
		if (swipeToLoadLayout.isLoadingMore()) {
			swipeToLoadLayout.setLoadingMore(false);
		}
	}

	@Override
	public void onBackPressed() {
		// With view cleared, the listeners drop any reply that arrives after leaving, because they
		// check view before posting.
		if (view != null) {
			view = null;
		}
		System.gc();
		finish();
	}
	/**
	 * Focuses the caption field and toggles the soft keyboard; fun_edt and imm are set only in
	 * management mode, so this depends on that mode.
	 */
	private void fous() {
		fun_edt.setFocusable(true);
		fun_edt.setFocusableInTouchMode(true);
		fun_edt.requestFocus();
		imm.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	/**
	 * Opens the caption dialog, prefilled with content unless content is the text "null".
	 * Confirming with a non-empty field hides the dialog and posts the caption, with id as the
	 * item id.
	 */
	private void fundiss(final String id, final String id2, String content,final String num) {
		fous();
		if (!content.equals("null")) {
			((EditText) view.findViewById(R.id.fun_edit)).setText(content);
		}
		TextView tv = (TextView) view.findViewById(R.id.fun_tssure);
		tv.setClickable(true);
		((LinearLayout) view.findViewById(R.id.fun_ts_exitmain))
				.setVisibility(View.VISIBLE);
		((LinearLayout) view.findViewById(R.id.fun_ts_exitmain))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		((TextView) view.findViewById(R.id.fun_tscancle))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((LinearLayout) (view
								.findViewById(R.id.fun_ts_exitmain)))
								.setVisibility(View.GONE);
					}
				});
		((TextView) view.findViewById(R.id.fun_tssure))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (((EditText) view.findViewById(R.id.fun_edit))
								.getText().toString()
								.equals("")) {
							AssistantUtil.ShowToast2(STXCListActivity.this,
									"请输入内容", 500);
						} else {
							TextView tv = (TextView) view.findViewById(R.id.fun_tssure);
							// Kept unclickable until the dialog is opened again, so a second tap
							// cannot post the caption twice.
							tv.setClickable(false);
							((LinearLayout) (view
									.findViewById(R.id.fun_ts_exitmain)))
									.setVisibility(View.GONE);
							executeTask(id, id2,"PostPhotoContent");
						}
					}
				});
	}
	@Override
	public void onResume() {
		super.onResume();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (view != null){
			view=null;
		}
		// The receiver is created only in management mode, so it is unregistered only then.
		if (mBroadcastReceiver != null){
			this.unregisterReceiver(mBroadcastReceiver);
		}
	}
	private class DataBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only targets 4101 and 4097 trigger a reload; other broadcasts on this action are
			// ignored.
			int target=intent.getExtras().getInt("target");
			if(4101==target||4097==target){
				STXCListActivity.this.onRefresh();
			}
		}
	}
}
