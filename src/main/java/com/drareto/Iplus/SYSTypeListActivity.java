/*
 * Shows push-message categories fetched by a GET request to GetJPushCategoryList, and opens the
 * message list of a tapped category. initView wires a PublicServicFactory whose listener forwards
 * each raw response to handler as a Message. handleMessage parses what 4018 into the adapter, or
 * shows the server's message in the empty view, and stops the refresh spinner. Every load goes
 * through onRefresh, which setRefreshing(true) triggers after the first layout and again in
 * onRestart. onBackPressed sets view to null, and the listener checks view so that late responses
 * are dropped.
 */
package com.drareto.Iplus;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drareto.Iplus.customAdapter.SYSTypeRecyAdapter;
import com.drareto.Iplus.factory.PublicServicFactory;
import com.drareto.Iplus.model.SystemTypeMess;
import com.drareto.Iplus.util.AssistantUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息通知：列出推送消息的分类（GetJPushCategoryList），点击一个分类进入 SYSListActivity 查看该模块的消息。
 * 分类不分页，只有下拉刷新；回到本页时重新加载，未读数随之更新。
 */
public class SYSTypeListActivity extends PreActivity implements
		View.OnClickListener, OnRefreshListener,
		SYSTypeRecyAdapter.CommDynAdItemsListener {
	private RecyclerView recyclerView;
	private SwipeToLoadLayout swipeToLoadLayout;
	private SYSTypeRecyAdapter typemAdapter;
	private View view;
	private LinearLayout backlay;
	/**
	 * One request factory reused by every refresh. Its method, params and mode are set again
	 * before each call.
	 */
	private PublicServicFactory pFactory;

	@Override
	protected View initView() {
		view = getLayoutInflater().inflate(R.layout.syslistlay, null);
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					-1, -2);
			layoutParams.setMargins(0, getResources().getDimensionPixelSize(
					resourceId), 0, 0);
			RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rahead);
			rl.setLayoutParams(layoutParams);
		}
		((TextView) view.findViewById(R.id.toolbar_title)).setText("消息通知");

		// Starts the inherited pool before passing it and mTaskDatanew to the factory.
		poolManagernew.start();
		pFactory = new PublicServicFactory(mTaskDatanew, poolManagernew);
		pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {

			@Override
			public void backResult(String res, int what) throws JSONException,
					Exception {
				Log.e("res", "res=====onRefresh========" + what + res);
				// 离开页面后（view 已置空）到达的结果直接丢弃
				if (view != null) {
					// Hands the response from the factory callback to handler, whose handleMessage
					// updates the views.
					Message msg = Message.obtain();
					msg.what = what;
					msg.obj = res;
					handler.sendMessage(msg);
				}
			}
		});
		recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		typemAdapter = new SYSTypeRecyAdapter(SYSTypeListActivity.this);
		typemAdapter.setItemsListener(this);
		recyclerView.setAdapter(typemAdapter);

		((ImageView) view.findViewById(R.id.toolbar_back))
				.setOnClickListener(this);
		AnimationDrawable anim = (AnimationDrawable) ((ImageView) view
				.findViewById(R.id.loading)).getDrawable();
		// Starts the loading image's frame animation only if it is not already running.
		if (anim != null && !anim.isRunning())
			anim.start();

		backlay = (LinearLayout) view.findViewById(R.id.backlay);
		swipeToLoadLayout = (SwipeToLoadLayout) view
				.findViewById(R.id.swipeToLoadLayout);
		return view;
	}

	@Override
	protected void initRecourse() {
		AssistantUtil.AddActivityList(SYSTypeListActivity.this);
		// The listener has to be in place before the posted setRefreshing(true) runs, because that
		// call is what triggers onRefresh.
		swipeToLoadLayout.setOnRefreshListener(this);
		// 布局挂上窗口后再刷新，第一次加载由这次刷新完成
		swipeToLoadLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeToLoadLayout.setRefreshing(true);
			}
		});
	}

	@Override
	public void onRefresh() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Uid is inherited and is the only parameter sent.
		params.add(new BasicNameValuePair("uid", Uid));
		PublicServicFactory.GetGJPCL getGJPCL = pFactory.getGJPCL();
		// Method, params and request mode are all set on the factory before init on the fetched
		// task starts the request.
		pFactory.setMethod("GetJPushCategoryList");
		pFactory.setParams(params);
		pFactory.setHQFS("GET");
		getGJPCL.init();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// 4018 is the what value this response carries. Any other message goes straight to
				// the superclass.
				if (msg.what == 4018) {
					JSONObject object = new JSONObject((String) msg.obj);
					// Code "1" fills the list. Any other code shows message in the empty view and
					// makes backlay visible, leaving the previous list in the adapter.
					if (object.optString("code").equals("1")) {
						List<SystemTypeMess> typeList = mDataUtil
								.parseSystemTypeMess(object);
						typemAdapter.sysSetList(typeList);
						backlay.setVisibility(View.GONE);
					} else {
						((TextView) view.findViewById(R.id.nodatatsy))
								.setText(object.optString("message"));
						backlay.setVisibility(View.VISIBLE);
					}
					swipeToLoadLayout.setRefreshing(false);
				}
			} catch (JSONException e) {
				// Malformed JSON only stops the spinner; the list and empty view stay as they
				// were.
				swipeToLoadLayout.setRefreshing(false);
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onSwipeItemClick(int position, SystemTypeMess mbean) {
		// SYSListActivity 读取 name（标题）、method 和 id（即 modularId）
		Intent intent = new Intent(SYSTypeListActivity.this, SYSListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("name", mbean.getName());
		// Every category opens with the same method name; only id and name differ.
		bundle.putString("method", "GetJPushMessageList");
		bundle.putString("id", mbean.getId());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.toolbar_back) {
			onBackPressed();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 无网络时 PreActivity 不建界面，适配器为空
		if (typemAdapter != null) {
			typemAdapter.setloding();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 看过消息后回到本页，重新取各分类的未读数
		if (typemAdapter != null) {
			// Shows the spinner, which starts a new onRefresh.
			swipeToLoadLayout.setRefreshing(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops a spinner left running when the page is left. A pending response can still arrive
		// and is applied while view is non-null.
		if (swipeToLoadLayout != null && swipeToLoadLayout.isRefreshing()) {
			swipeToLoadLayout.setRefreshing(false);
		}
	}

	@Override
	protected void handlerPassMsg(int arg0, int arg1, Object arg2) {

	}

	@Override
	public void onBackPressed() {
		// Clearing view makes the factory listener drop responses that arrive after the page is
		// left.
		view = null;
		finish();
	}
}
