/*
 * Shows a paged, pull-to-refresh list of living areas for the department named in the launching
 * intent, and lets the user pick one as their address. Refresh and load-more each swap the
 * factory's listener, then call executeTask with the shared mPageNum; replies go through the
 * handler, where arg1 decides between replacing and appending rows. Picking a row stores its ids
 * and shows a confirmation overlay. Confirming posts the change with this activity as listener; a
 * successful reply updates the stored user record, broadcasts "sxst" with target 14 and finishes.
 */
package com.drareto.Iplus;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drareto.Iplus.customAdapter.AddressAdapter;
import com.drareto.Iplus.factory.PersonCenterNewFactory;
import com.drareto.Iplus.model.DeptIdWG;
import com.drareto.Iplus.model.DeptIdWGH;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.ParseDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CommCellAddressSelectActivity extends PreActivity implements
		OnRefreshListener, OnLoadMoreListener, View.OnClickListener,
		PersonCenterNewFactory.PersonCenterListener, AddressAdapter.FunItemsListener {

	private View view;
	private RecyclerView recyclerView;
	private LinearLayout backlay;
	private SwipeToLoadLayout swipeToLoadLayout;
	private AddressAdapter mAdapter;
	private PersonCenterNewFactory mFactory;
	/**
	 * Ids of the row last tapped in onDeptIdClick, sent by executeModifyCellAddr; unrelated to the
	 * department id executeTask reads from the intent.
	 */
	private String deptid;
	/**
	 * Stays null until the first address change is requested.
	 */
	private Dialog progressDialog = null; // 数据加载框
	/**
	 * Next page to request, starting at 1; the handler advances it after a successful page.
	 */
	private int mPageNum = 1;

	private DataUpdateBroadcastReceiver mBroadcastReceiver = null;

	@Override
	protected View initView() {
		view = getLayoutInflater().inflate(R.layout.comm_cell_address, null);
		// A zero identifier means the status bar height dimension was not found, so the header
		// keeps its layout margins.
		int resourceId1 = getResources().getIdentifier("status_bar_height", "dimen", "android");
 		if (resourceId1 > 0) {
 			int statusBarHeight1 = getResources().getDimensionPixelSize(resourceId1);
 			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
 			lp1.setMargins(0, statusBarHeight1, 0, 0);
 			((RelativeLayout)view.findViewById(R.id.rahead)).setLayoutParams(lp1);
		}
		((ImageView) view.findViewById(R.id.toolbar_back))
				.setOnClickListener(this);
		((LinearLayout) view.findViewById(R.id.ssl)).setVisibility(View.VISIBLE);

		((LinearLayout) view.findViewById(R.id.ssl)).setOnClickListener(this);

		backlay = (LinearLayout) view.findViewById(R.id.backlay);
		recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		swipeToLoadLayout = (SwipeToLoadLayout) view
				.findViewById(R.id.swipeToLoadLayout);
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);

		// When scrolling stops and the list cannot move further down (direction 1), load-more is
		// started automatically instead of waiting for a pull.
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				// 是否已滚动到底部
				if (newState == RecyclerView.SCROLL_STATE_IDLE
						&& !ViewCompat.canScrollVertically(recyclerView, 1)) {
					swipeToLoadLayout.setLoadingMore(true);
				}
			}
		});

		// Posting defers this until the layout is attached; starting the refresh makes the layout
		// call onRefresh, which requests the first page.
		swipeToLoadLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeToLoadLayout.setRefreshing(true);
			}
		});

		// Listens for the same action this activity broadcasts after a successful change;
		// onDestroy unregisters it.
		mBroadcastReceiver = new DataUpdateBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("sxst");
		registerReceiver(mBroadcastReceiver, intentFilter);

		return view;
	}

	@Override
	protected void initRecourse() {
		AssistantUtil.AddActivityList(this);

		// The pool is started before the factory that uses it is built; recyclerView must already
		// come from initView.
		poolManagernew.start();
		mFactory = new PersonCenterNewFactory(mTaskDatanew, poolManagernew);

		// 给清求注册监听事件
		mFactory.setmCenterListener(this);
		// 创建数据适配器
		mAdapter = new AddressAdapter(this);
		recyclerView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mAdapter.setItemsListener(this);

	}

	/**
	 * Fetches one page of rows. The factory's method, verb and params are set before obj.init(),
	 * which sends the request to whatever listener is current.
	 */
	private void executeTask(String curpage, String pagesize) {
		List<NameValuePair> params = null;
		PersonCenterNewFactory.CommCellAddressData obj = mFactory
				.getCommCellData();

		// Throws if the intent carries no extras, since getExtras() would return null.
		String deptid = this.getIntent().getExtras().getString("tempDepId");

		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", Uid));
		params.add(new BasicNameValuePair("deptId", deptid));
		params.add(new BasicNameValuePair("page", curpage));
		params.add(new BasicNameValuePair("pageSize", pagesize));

		mFactory.setHQFS("GET");
		mFactory.setMethod("GetDepartmentLivingAreaList");
		mFactory.setParams(params);
		obj.init();
	}

	@Override
	public void onResume() {
		super.onResume();
		((LinearLayout) view.findViewById(R.id.ssl)).setClickable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_back:
			onBackPressed();
			break;
		case R.id.ssl:

			Log.e("res", "res=====onRefresh====ssl====");
			((LinearLayout) view.findViewById(R.id.ssl)).setClickable(false);
			intent = new Intent(this, AddressSsListActivity.class);
			bundle = new Bundle();
			intent.putExtras(bundle);
			this.startActivity(intent);

			break;
		default:
			break;
		}
	}

	/**
	 * Used only while this activity is the listener, which executeModifyCellAddr sets, so
	 * progressDialog has been created by then.
	 */
	@Override
	public void backResult(String result, int mIndex)
			throws JSONException, Exception {
		progressDialog.dismiss();
		Message msg = Message.obtain();
		msg.what = mIndex;
		msg.arg1 = 1;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	protected void executeReq() {
	}

	@Override
	protected void handlerPassMsg(int index, int connectState, Object obj) {
		switch (index) {
		case 1:
			/* 再次发起请求 */
			executeReq();
			break;

		case 3:
			String errormess = (String) obj;
			exitDialog(errormess, "qhcg");
			break;

		case 4:
			String errmess = (String) obj;
			AssistantUtil.ShowToast2(getApplicationContext(), errmess,
					500);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {

		// Reset so the handler's replace branch, counting from here, sets the next load-more to
		// page 2.
		mPageNum = 1;
		// Page size is fixed at 20. Both refresh and load-more send the current mPageNum, so only
		// the counter tells the two apart.
		// The listener is swapped before the request is sent. Replies then come back tagged arg1
		// = 1, which the handler treats as a full list replacement.
		mFactory.setmCenterListener(new PersonCenterNewFactory.PersonCenterListener() {
			@Override
			public void backResult(String result, int mIndex)
					throws JSONException, Exception {
				Log.e("res", "res=====onRefresh========" + mIndex + method + result);
				if (view != null) {
					Message msg = Message.obtain();
					msg.what = mIndex;
					msg.arg1 = 1;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
		executeTask(mPageNum + "", "20");
	}

	@Override
	public void onLoadMore() {
		// Tags replies arg1 = 2 so the handler appends them; mPageNum is not changed here.
		mFactory.setmCenterListener(new PersonCenterNewFactory.PersonCenterListener() {
			@Override
			public void backResult(String result, int mIndex)
					throws JSONException, Exception {
				if (view != null) {
					Message msg = Message.obtain();
					msg.what = mIndex;
					msg.arg1 = 2;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
		executeTask(mPageNum + "", "20");
	}

	// 切换小区地址
	private void executeModifyCellAddr() {
		progressDialog = ShowMyDialog();
		progressDialog.show();

		List<NameValuePair> params = null;
		PersonCenterNewFactory.CommCellAddressChangData obj = mFactory
				.commCellAddressChangData();
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", Uid));
		params.add(new BasicNameValuePair("ids", deptid));
		mFactory.setMethod("PostUpdateUserAddress");
		mFactory.setHQFS("POST");
		mFactory.setParams(params);
		mFactory.setmCenterListener(this);
		obj.init();
	}

	/**
	 * Builds a progress dialog that outside touches cannot dismiss, though back can; its frame
	 * animation is started if it is not already running.
	 */
	private Dialog ShowMyDialog() {
		final Dialog dialog = new Dialog(CommCellAddressSelectActivity.this,
				R.style.theme_dialog_alert);
		View views = LayoutInflater.from(CommCellAddressSelectActivity.this)
				.inflate(R.layout.window_layout, null);
		ImageView imageView = (ImageView) views
				.findViewById(R.id.progressbar);
		AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
		if (anim != null && !anim.isRunning()) {
			anim.start();
		}
		dialog.setContentView(views);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		return dialog;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				String strResult = (String) msg.obj;
				// Index 16 is the list reply and 30 the address-change reply; other indexes are
				// ignored.
				if (msg.what == 16) {
					JSONObject resultJson = new JSONObject(strResult);
					String code = resultJson.optString("code").toString();

					if (msg.arg1 == 1) {
						if (code.equals("1")) {
							JSONObject comData = new JSONObject(strResult);

							List<DeptIdWGH> dataLists = null;

							dataLists = ParseDataUtil.parseAddressData(comData);

							mAdapter.setList(dataLists);
							// An empty first page leaves mPageNum at 1, so load-more asks for page
							// 1 again. Example: 20 rows on refresh gives mPageNum 2, and the next
							// load-more requests page 2.
							if (dataLists.size() != 0) {
								mPageNum++;
							}

							// Hides the no-data panel, which the failure branch below fills with
							// the server message.
							backlay.setVisibility(View.GONE);
						} else {
							((TextView) view.findViewById(R.id.nodatatsy))
									.setText(resultJson.get("message")
											.toString());
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
					} else if (msg.arg1 == 2) {
						if (code.equals("1")) {
							JSONObject comData = new JSONObject(strResult);

							List<DeptIdWGH> dataLists = null;
							dataLists = ParseDataUtil.parseAddressData(comData);
							mAdapter.append(dataLists);
							// Advanced even for an empty page, unlike the refresh branch.
							mPageNum++;
						}

						swipeToLoadLayout.setLoadingMore(false);
					}
				} else if (msg.what == 30) {
					JSONObject comData = new JSONObject(strResult);
					String code = comData.optString("code");
					if (code.equals("1")) {

						String comusrdata = comData.optString("detail");
						// Drops the first and last characters of detail, so a one-element array
						// such as [{...}] becomes the single object inside it.
						JSONObject userData = new JSONObject(comusrdata.substring(1, comusrdata.length() - 1));

						String loginId = AssistantUtil.queryData(CommCellAddressSelectActivity.this, "Id");
						// Keeps the locally stored address and village id of the logged-in user in
						// step with the server.
						AssistantUtil.update(CommCellAddressSelectActivity.this, loginId, "Address", userData.optString("address"));
						AssistantUtil.update(CommCellAddressSelectActivity.this, loginId, "VillDeptId", userData.optString("villDeptId"));

						intent = new Intent("sxst");
						// Reuses the inherited bundle field; target 14 is the value the receiver
						// below checks for.
						bundle.putString("key", userData.optString("address"));
						bundle.putInt("target", 14);
						intent.putExtras(bundle);
						sendBroadcast(intent);

						finish();

					} else {
						AssistantUtil.ShowToast2(getApplicationContext(),
								comData.getString("message"), 500);
					}
				}

			} catch (JSONException e) {
				swipeToLoadLayout.setRefreshing(false);
				swipeToLoadLayout.setLoadingMore(false);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Shows the in-layout confirmation overlay. The type decides the confirm button: "qhcg" closes
	 * the screen and "qhsq" sends the address change; cancel hides the overlay and calls
	 * mAdapter.setloding().
	 */
	private void exitDialog(String messages, final String type) {
		Log.e("exitDialog","res====exitDialog()======" + type + messages);
		((LinearLayout) view.findViewById(R.id.ts_exitmain))
				.setVisibility(View.VISIBLE);
		// tips show
		((LinearLayout) view.findViewById(R.id.ts_exitmain))
				.setOnClickListener(new View.OnClickListener() {
					// An empty listener makes the overlay consume taps so views beneath it do not
					// react.
					@Override
					public void onClick(View arg0) {

					}
				});

		((TextView) view.findViewById(R.id.tsmess)).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.tsmess)).setText(messages);

		((TextView) view.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.tssure))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (type.equals("qhcg")) {
							finish();
							((LinearLayout) view
									.findViewById(R.id.ts_exitmain))
									.setVisibility(View.GONE);
						} else if (type.equals("qhsq")) {
							executeModifyCellAddr();
						}
					}
				});

		((TextView) view.findViewById(R.id.tscancle)).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.tscancle))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAdapter.setloding();
						((LinearLayout) view
								.findViewById(R.id.ts_exitmain))
								.setVisibility(View.GONE);
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		System.gc();
	}

	@Override
	public void onDeptIdClick(int position, int subPosition, DeptIdWG data) {
		// Stored first because the confirm button of the "qhsq" overlay sends this value.
		deptid = data.getIds();
		exitDialog("你是否选择居住地址为:" + data.getName(), "qhsq");

	}

	class DataUpdateBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any intent without extras would throw here; only target 14 reloads the list.
			int target = intent.getExtras().getInt("target");
			if (14 == target) {
				CommCellAddressSelectActivity.this.onRefresh();
			}
		}
	}

}
