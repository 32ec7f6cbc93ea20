/*
 * Lists the community living areas for a department id passed in the launching intent and lets the
 * user pick one as their address. Setup builds the layout, starts the pool manager and sends a GET
 * request through PersonCenterNewFactory, whose replies arrive in backResult. Reply 16 is parsed
 * into charityList, and a handler message then installs the adapter. Tapping a row posts the
 * chosen name and id. Reply 30 with code "1" stores them locally, broadcasts the new address and
 * closes the screen. The progress dialog is recreated for each request and dismissed at the start
 * of every reply.
 */
package com.drareto.Iplus;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.factory.PersonCenterNewFactory;
import com.drareto.Iplus.model.DistrictLevInfo;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.ParseDataUtil;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressSelectActivity extends PreActivity implements View.OnClickListener,
		PersonCenterNewFactory.PersonCenterListener {

	private Dialog progressDialog = null;
	private LinearLayout backlay;
	private PersonCenterNewFactory mFactory;
	private LinearLayout content;
    private View view;
	private CommInfoDataAdapter mAdapter;
	private List<DistrictLevInfo> charityList;
	private RecyclerView mRecyclerView;
	private String villDeptId;
	private String address;
	
	@Override
	protected View initView() {
		view = getLayoutInflater().inflate(R.layout.deptid_address, null);
		// Looks up the platform status bar height; when the dimension exists, the header gets a
		// top margin of that many pixels.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			p.setMargins(0, getResources().getDimensionPixelSize(resourceId), 0,
					0);
			RelativeLayout rahead = (RelativeLayout) view
					.findViewById(R.id.rahead);
			rahead.setLayoutParams(p);
		}
		TextView textv = (TextView) view.findViewById(R.id.toolbar_title);
		textv.setText(getString(R.string.mem_village));
		ImageView iv = (ImageView) view.findViewById(R.id.toolbar_back);
		iv.setOnClickListener(this);
		backlay = (LinearLayout) view.findViewById(R.id.backlay);
		content = (LinearLayout) view.findViewById(R.id.content);

		return view;
	}

	@Override
	protected void initRecourse() {
		AssistantUtil.AddActivityList(AddressSelectActivity.this);
		// The pool is started here, before the factory wraps it and initData queues the first
		// request.
		poolManagernew.start();
		mFactory = new PersonCenterNewFactory(mTaskDatanew,
				poolManagernew);
		// Registers this activity so that replies are delivered to backResult.
		mFactory.setmCenterListener(this);
		charityList = new ArrayList<DistrictLevInfo>();
		// The list is built in code and added to the content area, but it gets its layout manager
		// and adapter only later, in executeReq.
		mRecyclerView = new RecyclerView(this);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mRecyclerView.setBackgroundColor(Color.rgb(244, 244, 244));
		content.addView(mRecyclerView, pa);

		initData();
	}

	protected void initData() {
		progressDialog = ShowMyDialog();
		progressDialog.show();
		PersonCenterNewFactory.CommCellAddressData data = mFactory.getCommCellData();
		// The launching intent must carry extras holding tempDepId, since getExtras() is
		// dereferenced directly.
		String tempDepId = getIntent().getExtras().getString("tempDepId");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("deptId", tempDepId));
		params.add(new BasicNameValuePair("page", "1"));
		// Asks for a single page of up to 200 areas, and no further pages are fetched.
		params.add(new BasicNameValuePair("pageSize", "200"));
		mFactory.setHQFS("GET");
		mFactory.setMethod("GetCommunityLivingAreaList");
		mFactory.setParams(params);
		// The verb, method and params are set on the shared factory first, because init sends
		// whatever the factory currently holds.
		data.init();
	}
	protected void executeReq() {
		// Runs through handler message 1 after parsing, wrapping the current charityList in a
		// fresh adapter.
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new CommInfoDataAdapter();
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.toolbar_back:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	/*获取数据后跳转相应页面*/
	public void backResult(String res, int id) throws JSONException,
			Exception {
		progressDialog.dismiss();
		Log.e("message", "res====message()======" + id + res);
		// Tag 16 is the area-list reply and tag 30 is the address-change reply; any other tag only
		// dismisses the dialog.
		if (id == 16) {
			JSONObject jsonObject = new JSONObject(res);
			charityList = ParseDataUtil.parseSheQuData(jsonObject, 0.0, 0.0,
					AddressSelectActivity.this);
			// A non-empty list posts message 1 to show the rows, while an empty one posts message
			// 2 with the no-data text; the view changes then happen in handlerPassMsg.
			if (charityList.size() != 0)
				msg = mHandler.obtainMessage(1, 1, 1, "");
			else
				msg = mHandler
						.obtainMessage(2, 1, 1, getString(R.string.mem_no_data));
			mHandler.sendMessage(msg);
		} else if (id == 30) {
			JSONObject mJsonObject = new JSONObject(res);
			// optString yields "" when code is absent, so such a reply falls to the toast with the
			// server message.
			if (mJsonObject.optString("code").equals("1")) {
				updatePersonalCenter();
				finish();
			} else {
				AssistantUtil.ShowToast2(getApplicationContext(),
						mJsonObject.getString("message"), 500);
			}
		}
	}

	/**
	 * arg0 picks the UI action: 1 shows the list, 2 hides content and shows the fallback layout, 3
	 * opens the confirmation panel with type "qhcg", and 4 shows obj as a toast.
	 */
	protected void handlerPassMsg(int arg0, int arg1, Object obj) {
		switch (arg0) {
		case 1:
			executeReq();
			break;
		case 2:
			content.setVisibility(View.GONE);
			backlay.setVisibility(View.VISIBLE);
			break;
		case 3:
			exitDialog((String) obj, "qhcg");
			break;
		case 4:
			AssistantUtil.ShowToast2(getApplicationContext(), (String) obj, 500);
			break;
		}
	}

	/**
	 * index is the row position taken from the clicked view's tag. The name and id are kept in
	 * fields so updatePersonalCenter can persist them once reply 30 arrives.
	 */
	private void executeModifyCellAddr(int index) {
		progressDialog = ShowMyDialog();
		progressDialog.show();
		address = charityList.get(index).getName();
		villDeptId =charityList.get(index).getId();
		PersonCenterNewFactory.CommCellAddressChangData data = mFactory.commCellAddressChangData();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
	    // The request uses the stored "Uid" value, while the local update in updatePersonalCenter
	    // is keyed by the stored "Id".
	    String Id = AssistantUtil.queryData(AddressSelectActivity.this, "Uid");
		params.add(new BasicNameValuePair("uid", Id));
		params.add(new BasicNameValuePair("address", address));
		params.add(new BasicNameValuePair("villDeptId", villDeptId));
		mFactory.setMethod("IPlusUserEditAddress");
		mFactory.setHQFS("POST");
		mFactory.setParams(params);
		data.init();
	}
	/**
	 * Writes the chosen address and area id into the local record for the user's Id, then
	 * broadcasts action "sxst" with key set to the address and target 14.
	 */
	private void updatePersonalCenter(){
		String Id = AssistantUtil.queryData(AddressSelectActivity.this, "Id");
		AssistantUtil.update(AddressSelectActivity.this, Id, "Address", address);
		AssistantUtil.update(AddressSelectActivity.this, Id, "VillDeptId", villDeptId);
		intent = new Intent("sxst");
		bundle.putString("key",address);
		bundle.putInt("target", 14);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}
	/**
	 * Builds a progress dialog that touches outside cannot close but Back can, with its image
	 * animation started if it is not already running.
	 */
	private Dialog ShowMyDialog() {
		Dialog dialog = new Dialog(AddressSelectActivity.this,
				R.style.theme_dialog_alert);
		LayoutInflater inflater = LayoutInflater
				.from(AddressSelectActivity.this);
		View viewdia = inflater.inflate(R.layout.window_layout, null);
		ImageView imagev = (ImageView) viewdia.findViewById(R.id.progressbar);
		// The cast expects the image's drawable to be an AnimationDrawable; the null check covers
		// only a missing drawable.
		AnimationDrawable animation = (AnimationDrawable) imagev.getDrawable();
		if (animation != null && !animation.isRunning())
			animation.start();
		dialog.setContentView(viewdia);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		return dialog;
	}

	/**
	 * Reads charityList directly, so a list reassigned in backResult is shown only through the new
	 * adapter that executeReq creates.
	 */
	public class CommInfoDataAdapter extends
			RecyclerView.Adapter<CommInfoDataAdapter.ViewHolder> implements
			View.OnClickListener {
		@Override
		public int getItemCount() {
			return charityList.size();
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// Trims the name, then removes any inner CRLF pairs, so " East\r\nBlock " becomes
			// "EastBlock".
			String comname = charityList.get(position).getName().trim()
					.replace("\r\n", "");
			holder.title.setText(comname);
			// The position stored here is what onClick reads back to choose the area.
			holder.mView.setTag(position);
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemview = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.comm_cell_items, parent, false);
			// The adapter itself is the single click listener for every row.
			itemview.setOnClickListener(this);
			return new ViewHolder(itemview);
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			private TextView title;
			private TextView distance;
			private CheckBox switches;
			public View mView;
			public ViewHolder(View item) {
				super(item);
				mView = item;
				title = (TextView) item.findViewById(R.id.commNames);
				distance = (TextView) item.findViewById(R.id.distance);
				switches = (CheckBox) item.findViewById(R.id.switches);
				// Only the name is shown; the distance text and the checkbox from the shared row
				// layout stay hidden.
				distance.setVisibility(View.GONE);
				switches.setVisibility(View.GONE);
			}
		}

		@Override
		public void onClick(View v) {
			int cate = (Integer) v.getTag();
			executeModifyCellAddr(cate);
		}
	}
	/**
	 * Shows a message panel over the fallback layout. Its empty click listener lets the panel take
	 * taps so they do not reach the views beneath it.
	 */
	private void exitDialog(final String message,final String type) {
		Log.e("exitDialog", "res====exitDialog()======" + type + message);
		backlay.setVisibility(View.VISIBLE);
		((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.VISIBLE);
		((LinearLayout) view.findViewById(R.id.ts_exitmain)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		((TextView)view.findViewById(R.id.tsmess)).setVisibility(View.VISIBLE);
		((TextView)view.findViewById(R.id.tsmess)).setText(message);
		((TextView) view.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.tssure)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Confirming a "qhcg" panel does the same as a successful reply 30: it persists
				// the address, broadcasts it and finishes; any other type only hides the panel.
				if (type.equals("qhcg")) {
					updatePersonalCenter();
					finish();
				}
				((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
			}
		});
	}
	protected void onDestroy() {
		super.onDestroy();
		// Requests a garbage collection after teardown, which the VM is free to ignore.
		System.gc();
	}
}
