/*
 * Shows a pull-to-refresh, load-more list of push messages or push categories, and picks both the
 * request and the adapter from the "method" extra of the starting intent. Refresh and load-more
 * both call executeTask, which loads parameters into the shared PublicServicFactory and starts a
 * GET request. The factory's listener wraps each reply in a Message whose what comes from the
 * factory and whose arg1 marks refresh (1) or load-more (2). The handler parses the JSON, replaces
 * or appends adapter rows, advances mPageNum and stops the matching indicator. Tapping a message
 * row opens a web page or another screen chosen by the row's sub id.
 */
package com.drareto.Iplus;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drareto.Iplus.customAdapter.SYSRecyAdapter;
import com.drareto.Iplus.customAdapter.SYSTypeRecyAdapter;
import com.drareto.Iplus.factory.PublicServicFactory;
import com.drareto.Iplus.model.SystemMess;
import com.drareto.Iplus.model.SystemTypeMess;
import com.drareto.Iplus.util.AssistantUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SYSListActivity extends PreActivity implements
		View.OnClickListener, OnRefreshListener, OnLoadMoreListener,
		SYSRecyAdapter.CommDynAdItemsListener {
	private RecyclerView recyclerView;
	private SwipeToLoadLayout swipeToLoadLayout;

	/**
	 * Set only when the method extra is GetJPushMessageList; it stays null for every other list.
	 */
	private SYSRecyAdapter mAdapter;
	/**
	 * Set only when the method extra is GetJPushCategoryList.
	 */
	private SYSTypeRecyAdapter typemAdapter;

	/**
	 * Root view built in initView. onBackPressed and onDestroy set it to null, and each factory
	 * listener checks it, so replies that arrive afterwards are not posted to the handler.
	 */
	private View view;
	/**
	 * Next page to request. onRefresh resets it to 1 and each non-empty parsed page adds 1. For
	 * example, a refresh that loads rows for page 1 leaves it at 2, so the next load-more asks for
	 * page 2.
	 */
	private int mPageNum;
	/**
	 * Service method name read from the intent extras; it chooses the adapter in initView and the
	 * request built in executeTask.
	 */
	private String method;
	/**
	 * Empty-state panel: shown with the server's message when a refresh reply has a code other
	 * than "1", and hidden on success.
	 */
	private LinearLayout backlay;

	/**
	 * One factory serves every request. executeTask overwrites its method, params and HTTP verb
	 * before each call, and onRefresh and onLoadMore each swap in their own listener.
	 */
	private PublicServicFactory pFactory;
	/**
	 * Rebuilt from scratch on every executeTask call.
	 */
	private List<NameValuePair> params;

	@Override
	protected View initView() {
		view = getLayoutInflater().inflate(R.layout.syslistlay, null);
		// Looks up the platform status bar height; when the resource exists, the header gets a top
		// margin of that many pixels so it sits below the status bar.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					-1, -2);
			layoutParams.setMargins(0, getResources().getDimensionPixelSize(
					resourceId), 0, 0);
			RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rahead);
			rl.setLayoutParams(layoutParams);
		}
		((TextView) view.findViewById(R.id.toolbar_title)).setText(getIntent()
				.getExtras().get("name").toString());

		// Started here, before the factory that is handed this pool is created.
		poolManagernew.start();
		pFactory = new PublicServicFactory(mTaskDatanew, poolManagernew);
		// This first listener tags replies with arg1 1, the refresh marker; onRefresh and
		// onLoadMore replace it with their own listeners.
		pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {

			@Override
			public void backResult(String res, int what) throws JSONException,
					Exception {
				Log.e("res", "res=====onRefresh========" + what + method + res);
				if (view != null) {
					Message msg = Message.obtain();
					msg.what = what;
					msg.arg1 = 1;
					msg.obj = res;
					handler.sendMessage(msg);
				}
			}
		});
		recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		// GetJPushMessageList gets a clickable SYSRecyAdapter wired to onSwipeItemClick, and
		// GetJPushCategoryList gets a SYSTypeRecyAdapter. Any other method, such as
		// GetSystemNoticeListApi, leaves the list without an adapter.
		method = getIntent().getExtras().get("method").toString();
		if (getIntent().getExtras().get("method").toString()
				.equals("GetJPushMessageList")) {
			mAdapter = new SYSRecyAdapter(SYSListActivity.this);
			mAdapter.setItemsListener(this);
			recyclerView.setAdapter(mAdapter);
		} else if (getIntent().getExtras().get("method").toString()
				.equals("GetJPushCategoryList")) {
			typemAdapter = new SYSTypeRecyAdapter(SYSListActivity.this);
			recyclerView.setAdapter(typemAdapter);
		}

		((ImageView) view.findViewById(R.id.toolbar_back))
				.setOnClickListener(this);
		AnimationDrawable anim = (AnimationDrawable) ((ImageView) view
				.findViewById(R.id.loading)).getDrawable();

		if (anim != null && !anim.isRunning())
			anim.start();

		backlay = (LinearLayout) view.findViewById(R.id.backlay);

		swipeToLoadLayout = (SwipeToLoadLayout) view
				.findViewById(R.id.swipeToLoadLayout);

		// initRecourse uses recyclerView and swipeToLoadLayout, so it runs only after both have
		// been found.
		initRecourse();
		return view;
	}

	@Override
	protected void initRecourse() {
		AssistantUtil.AddActivityList(SYSListActivity.this);
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				// ScrollView的状态处于停滚动并且不能向下滚动（canScrollVertically返回false）
				if (newState == RecyclerView.SCROLL_STATE_IDLE
						&& !ViewCompat.canScrollVertically(recyclerView, 1)) {
					// Switching the layout into loading-more state is what leads to onLoadMore, so
					// reaching the bottom of the list fetches the next page.
					swipeToLoadLayout.setLoadingMore(true);
				}
			}
		});

		// Posted so that refreshing starts after the layout is attached; the layout then calls
		// onRefresh, which fetches the first page.
		swipeToLoadLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeToLoadLayout.setRefreshing(true);
			}
		});
	}

	/**
	 * Builds the query for one of three service methods, loads it into the shared factory and
	 * starts the matching request with init(). A Methodname that matches none of them sends
	 * nothing. Page and size arrive as strings, for example page "2" and pageSize "20".
	 */
	private void executeTask(String page, String pagesize,
			final String Methodname) {

		params = new ArrayList<NameValuePair>();

		// The message list is scoped by the id extra, sent as modularId, together with the user's
		// Uid.
		if (Methodname.equals("GetJPushMessageList")) {
			PublicServicFactory.GetGJPML getIPlusFavourableActivityList = pFactory
					.getGJPML();
			params.add(new BasicNameValuePair("modularId", getIntent()
					.getExtras().get("id").toString()));
			params.add(new BasicNameValuePair("uid", Uid));
			params.add(new BasicNameValuePair("page", "" + page));
			params.add(new BasicNameValuePair("pageSize", pagesize));
			pFactory.setHQFS("GET");
			pFactory.setMethod("GetJPushMessageList");
			pFactory.setParams(params);
			getIPlusFavourableActivityList.init();
		} else if (Methodname.equals("GetSystemNoticeListApi")) {
			PublicServicFactory.GetGSNL getSystemNoticeList = pFactory
					.getGSNL();
			params.add(new BasicNameValuePair("page", "" + page));
			params.add(new BasicNameValuePair("pageSize", pagesize));
			params.add(new BasicNameValuePair("tName", "社区1+1"));
			pFactory.setMethod("GetSystemNoticeListApi");
			pFactory.setParams(params);
			pFactory.setHQFS("GET");
			getSystemNoticeList.init();
		} else if (Methodname.equals("GetJPushCategoryList")) {
			PublicServicFactory.GetGJPCL getSystemNoticeList = pFactory
					.getGJPCL();
			params.add(new BasicNameValuePair("uid", Uid));
			pFactory.setMethod("GetJPushCategoryList");
			pFactory.setParams(params);
			pFactory.setHQFS("GET");
			getSystemNoticeList.init();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.toolbar_back) {
			onBackPressed();
		}
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1 with 20 rows per page.
		mPageNum = 1;
		executeTask("" + mPageNum, "20", method);
		// Replaces the factory listener so that replies carry arg1 1, which makes the handler
		// replace the list.
		pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {

			@Override
			public void backResult(String res, int what) throws JSONException,
					Exception {
				Log.e("res", "res=====onRefresh========" + what + method + res);
				if (view != null) {
					Message msg = Message.obtain();
					msg.what = what;
					msg.arg1 = 1;
					msg.obj = res;
					handler.sendMessage(msg);
				}
			}
		});

	}

	@Override
	public void onLoadMore() {
		// Requests the page that mPageNum points to, which the last non-empty reply advanced.
		executeTask("" + mPageNum, "20", method);
		// Replies tagged arg1 2 are appended to the list rather than replacing its rows.
		pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {

			@Override
			public void backResult(String res, int what) throws JSONException,
					Exception {
				Log.e("res", "res=====onLoadMore========" + what + method + res);
				if (view != null) {
					Message msg = Message.obtain();
					msg.what = what;
					msg.arg1 = 2;
					msg.obj = res;
					handler.sendMessage(msg);
				}
			}
		});

	}

	/**
	 * Created without a Looper argument while the activity is being constructed, so it handles
	 * messages on that thread. It branches on the factory's what (9, 17 or 4018) and then on arg1.
	 * A JSON code of "1" counts as success.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				String results = (String) msg.obj;
				// For what 9, the parsed rows only advance mPageNum and toggle the empty panel; no
				// adapter receives them.
				if (msg.what == 9) {

					JSONObject object = new JSONObject(results);
					String code = object.optString("code").toString();
					if (msg.arg1 == 1) {
						if (code.equals("1")) {

							JSONObject obj = new JSONObject(results);
							List<SystemMess> DTSQ_list = mDataUtil
									.parseSystemMsg(obj);
							if (DTSQ_list.size() != 0) {
								mPageNum++;
							}

							backlay.setVisibility(View.GONE);

						} else {
							mAdapter.notifyData();
							if (view != null) {
								((TextView) view.findViewById(R.id.nodatatsy))
										.setText(object.get("message").toString());
							}
							backlay.setVisibility(View.VISIBLE);
						}
						// The refresh indicator stops on both success and failure.
						swipeToLoadLayout.setRefreshing(false);

					} else if (msg.arg1 == 2) {

						if (code.equals("1")) {

							JSONObject obj = new JSONObject(results);
							List<SystemMess> DTSQ_list = mDataUtil
									.parseSystemMsg(obj);
							if (DTSQ_list.size() != 0) {
								mPageNum++;
							}
						}
						swipeToLoadLayout.setLoadingMore(false);

					}

				} else if (msg.what == 17) {

					JSONObject object = new JSONObject(results);
					String code = object.optString("code").toString();
					if (msg.arg1 == 1) {
						if (code.equals("1")) {

							JSONObject obj = new JSONObject(results);
							List<SystemMess> DTSQ_list = mDataUtil
									.parseSystemMsg(obj);

							// A refresh replaces all rows with the parsed page.
							mAdapter.sysSetList(DTSQ_list);
							if (DTSQ_list.size() != 0) {
								mPageNum++;
							}

							backlay.setVisibility(View.GONE);

						} else {
							mAdapter.notifyData();
							if (view != null) {
								((TextView) view.findViewById(R.id.nodatatsy))
										.setText(object.get("message").toString());
							}
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);

					} else if (msg.arg1 == 2) {

						if (code.equals("1")) {

							JSONObject obj = new JSONObject(results);
							List<SystemMess> DTSQ_list = mDataUtil
									.parseSystemMsg(obj);
							// Load-more appends the parsed rows. On a code other than "1", the
							// existing rows stay and only the indicator stops.
							mAdapter.sysAppendList(DTSQ_list);
							if (DTSQ_list.size() != 0) {
								mPageNum++;
							}
						}
						swipeToLoadLayout.setLoadingMore(false);

					}

				} else if (msg.what == 4018) {
					// What 4018 carries category rows, parsed with parseSystemTypeMess into
					// typemAdapter. On failure it shows the message without touching the adapter.
					JSONObject object = new JSONObject(results);
					String code = object.optString("code").toString();
					if (msg.arg1 == 1) {
						if (code.equals("1")) {

							JSONObject obj = new JSONObject(results);
							List<SystemTypeMess> DTSQ_list = mDataUtil
									.parseSystemTypeMess(obj);
							typemAdapter.sysSetList(DTSQ_list);
							if (DTSQ_list.size() != 0) {
								mPageNum++;
							}

							backlay.setVisibility(View.GONE);

						} else {
							if (view != null) {
								((TextView) view.findViewById(R.id.nodatatsy))
										.setText(object.get("message").toString());
							}
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);

					} else if (msg.arg1 == 2) {

						if (code.equals("1")) {

							JSONObject obj = new JSONObject(results);
							List<SystemTypeMess> DTSQ_list = mDataUtil
									.parseSystemTypeMess(obj);
							typemAdapter.sysAppendList(DTSQ_list);
							if (DTSQ_list.size() != 0) {
								mPageNum++;
							}
						}
						swipeToLoadLayout.setLoadingMore(false);

					}

				}
			} catch (JSONException e) {
				// A malformed reply still stops whichever indicator arg1 names, so the layout is
				// not left in a loading state.
				Log.e("res", "res=====handleMessage========" + msg.what, e);
				if (msg.arg1 == 1) {
					swipeToLoadLayout.setRefreshing(false);
				} else if (msg.arg1 == 2) {
					swipeToLoadLayout.setLoadingMore(false);
				}
			}
			super.handleMessage(msg);

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// only the message list has a SYSRecyAdapter
		if (mAdapter != null) {
			mAdapter.setloding();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Returns early while the layout has not yet been found.
		if (swipeToLoadLayout == null) {
			return;
		}
		// Clears both indicators when the screen leaves the foreground.
		if (swipeToLoadLayout.isRefreshing()) {
			swipeToLoadLayout.setRefreshing(false);
		}
		if (swipeToLoadLayout.isLoadingMore()) {
			swipeToLoadLayout.setLoadingMore(false);
		}
	}

	@Override
	protected void handlerPassMsg(int arg0, int arg1, Object arg2) {

	}

	@Override
	public void onBackPressed() {
		if (view != null) {
			view = null;
		}

		System.gc();

		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (view != null) {
			view = null;
		}
	}

	@Override
	public void onSwipeItemClick(int position, SystemMess item) {
		Log.e("res", "res===setOnClickListener=SystemMess===消息通知=");

		if (item.getLinkUrl().startsWith("http")) {
			// Sub id "24" with a link opens HDWebActivity with the news id, a title and the link;
			// any other link goes through mUtil.Jump.
			if (item.getSubId().equals("24")) {
				intent = new Intent(this, HDWebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", item.getNewsId());
				bundle.putString("title", "活动详情");
				bundle.putString("link", item.getLinkUrl());
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				mUtil.Jump(this, "详情", 1, item.getLinkUrl(), "", "", "0");
			}
		} else {
			// Branches "4", "20" and "23" put their extras into the inherited bundle field without
			// creating a new Bundle. Branches "17" and "18" declare a local intent and bundle,
			// branch "25" declares only a local bundle, and the rest assign fresh objects to the
			// inherited fields.
			if (item.getSubId().equals("4")) {
				intent = new Intent(SYSListActivity.this,
						PersonalListActivity.class);
				bundle.putString("id", tempDepId);
				bundle.putString("name", "我的券包");
				bundle.putString("method", "GetIPlusUsersTicketListApi");
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (item.getSubId().equals("16")) {
				intent = new Intent(SYSListActivity.this,
						YLQHDListActivity.class);
				bundle = new Bundle();
				bundle.putString("name", "我的留言");
				bundle.putString("method", "GetSocialWorkerLeaveMsgList");
				bundle.putString("id", tempDepId);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (item.getSubId().equals("17")) {
				Intent intent = new Intent(SYSListActivity.this,
						LifePublicActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("name", "公共设施");
				bundle.putString("id", tempDepId);
				bundle.putString("type", "预约");
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (item.getSubId().equals("18")) {
				Intent intent = new Intent(SYSListActivity.this,
						YLQHDListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("name", "我的反馈");
				bundle.putString("method", "GetSupervisionFeedbackListApi");
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (item.getSubId().equals("19")) {
				intent = new Intent(SYSListActivity.this, YLQListActivity.class);
				bundle = new Bundle();
				bundle.putString("name", "我的预约");
				bundle.putString("id", tempDepId);
				bundle.putString("method", "GetUserAppointListApi");
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (item.getSubId().equals("20")) {
				intent = new Intent(SYSListActivity.this, YLQListActivity.class);
				bundle.putString("isSelf", "1");
				bundle.putString("uid", "");
				bundle.putString("type", "查看");
				bundle.putString("name", "我的益趣秀");
				bundle.putString("method", "GetFriendsCircleListApi");
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (item.getSubId().equals("23")) {
				intent = new Intent(SYSListActivity.this, YLQListActivity.class);
				// Feedback history is keyed by the Phone value stored through mUtil.queryData, not
				// by tempDepId.
				bundle.putString("id", mUtil.queryData(this, "Phone"));
				bundle.putString("name", "反馈历史");
				bundle.putString("method", "GetIPlusUserFeedbackLog");
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (item.getSubId().equals("24")) {
				// Without an "http" link, sub id "24" opens HDActivity with only the news id.
				intent = new Intent(SYSListActivity.this, HDActivity.class);
				bundle = new Bundle();
				bundle.putString("id", item.getNewsId().toString());
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (item.getSubId().equals("25")) {
				intent = new Intent(SYSListActivity.this, STActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", item.getNewsId());
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (item.getSubId().equals("29")) {
				intent = new Intent(SYSListActivity.this, YLQListActivity.class);
				bundle = new Bundle();
				bundle.putString("name", "我的积分");
				bundle.putString("method", "GetUserIntegralList");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}

	}
}
