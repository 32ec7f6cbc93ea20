/*
 * Builds a menu screen of service entries grouped into titled sections. initView reads a cached
 * JSON function list from SharedPreferences, parses it into dynChlist and calls initData, which
 * groups the entries by sub-type into ComMenu sections for the adapter. initRecourse requests a
 * reply count for the user; a result with code "1" sets that count on the entries with one fixed
 * name and rebuilds the sections, and an "sxst" broadcast with target 12 resets it to "0". Item
 * clicks are routed by link code, and most routes check the stored login status and a village
 * department id first.
 */
package com.drareto.Iplus;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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

import com.drareto.Iplus.customAdapter.ComMenuRecyAdapter;
import com.drareto.Iplus.factory.ListViewFactory;
import com.drareto.Iplus.model.AdvOnClick;
import com.drareto.Iplus.model.ComMenu;
import com.drareto.Iplus.util.AssistantUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CommServiceList extends PreActivity implements ComMenuRecyAdapter.CommDynAdItemsListener, View.OnClickListener {
	private RecyclerView recyclerView;
	private ComMenuRecyAdapter menuadapter;
	private View view;
	private ListViewFactory mFactory;
	private List<AdvOnClick> dynChlist;
	private List<ComMenu> comChlist;
	private List<String>commtype;
   @Override
    protected View initView() {
        view = getLayoutInflater().inflate(R.layout.commservice, null);
        // Looks up the platform status bar height; when it exists, the header gets a top margin of
        // that height so it sits below the bar, and a result of 0 keeps the layout default.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",  "android");
        if (resourceId > 0) {
        	LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        	mParams.setMargins(0,  getResources().getDimensionPixelSize(resourceId),0,0);
        	((RelativeLayout)view.findViewById(R.id.rahead)).setLayoutParams(mParams);
        }
		// The launching intent must carry a "name" extra, which becomes the toolbar title.
		Bundle bundle = getIntent().getExtras();
		((TextView) view.findViewById(R.id.toolbar_title)).setText(bundle.get("name").toString());
		((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
    	// Created once and reused: initData clears and refills this same list on every rebuild.
    	comChlist=new ArrayList<ComMenu>();
    	recyclerView = (RecyclerView) view.findViewById(R.id.com_menu);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        menuadapter= new ComMenuRecyAdapter(this);
        menuadapter.setItemsListener(this);
        recyclerView.setAdapter(menuadapter);
        // The receiver is kept in a field so onDestroy can unregister the same instance.
        mBroadcastReceiver = new DataBroadcastReceiver();
		//注册广播    
        IntentFilter mIntentFilter = new IntentFilter();    
    	mIntentFilter.addAction("sxst");
    	registerReceiver(mBroadcastReceiver,mIntentFilter);
    	commtype=new ArrayList<String>();
    	JSONObject jso;
		try {
			SharedPreferences share=getSharedPreferences("iplus_Users_info", Activity.MODE_PRIVATE);
			// The cache key is the department id joined to the endpoint path, so each department
			// keeps its own cached function list.
			String jsons = share.getString(tempDepId+"api/appapisecure/GetIPlusFunctionApi", "");
			// Starts empty so initData still works when there is no cache or parsing fails.
			dynChlist=new ArrayList<AdvOnClick>();
			// Both "-1" and an empty string count as no cached data, and the menu then shows no
			// sections.
			if (!jsons.equals("-1")&&(!"".equals(jsons))) {
				jso = new JSONObject(jsons);
				dynChlist=  mDataUtil.parseMicrType(jso,CommServiceList.this,dynChlist,getResources().getString(R.string.tablabel3),"0");
			}
		} catch (JSONException e) {
		}	
		// Shows the cached menu at once, before the reply count arrives from the network.
		initData();
        return view;
    }

	@Override
	protected void initRecourse() {
		AssistantUtil.AddActivityList(this);
		poolManagernew.start();
		// The factory shares the activity's task data and the thread pool started on the line
		// above.
		mFactory = new ListViewFactory(mTaskDatanew, poolManagernew);
		mFactory.setmFactoryListener(new ListViewFactory.ListViewFactoryListener() {
			@Override
			public void backResult(String result, int what) throws JSONException, Exception {
				// After onBackPressed clears view, any result that arrives late is dropped.
				if (view==null) {
					return;
				}
				// Only what == 1 is forwarded. It goes through handler so that parecon and the
				// adapter update run on the thread that created the handler.
				if (what==1) {
					Message msg = Message.obtain();
			        msg.what = what;
			    	msg.obj = result;
			    	handler.sendMessage(msg);
				}
			}
		});
		// Called after the listener is attached, so the result has somewhere to go.
		excuGUSRC();
	}
    /** 主线程消息处理 */
    private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
    	// msg.obj must be non-null; every message sent from backResult carries the response
    	// string.
    	String result = msg.obj.toString();
    	Log.e("+++", "===Address+++++"+msg.what+result);
		if (msg.what==1) {
			parecon(result); 
		}		
		super.handleMessage(msg);
    }
    };
	private void parecon(String result) {
		JSONObject jso;
		try {
			jso = new JSONObject(result);
			// On code "1", the "total" value is copied as text onto every entry with the fixed
			// name, and the sections are rebuilt. A missing "total" throws JSONException, which is
			// swallowed, so no rebuild happens.
			if (jso.optString("code").toString().equals("1")) {
				for (int i = 0; i < dynChlist.size(); i++) {
					if (dynChlist.get(i).getName().equals("随手拍")) {
						dynChlist.get(i).setNewsnum(jso.get("total").toString());	
					}
				}
				initData();
			}
		} catch (JSONException e) {
		}
		
	}

	private void excuGUSRC(){
		 // The factory holds one method, verb and parameter set at a time, so all three are set
		 // before init starts the request.
		 ListViewFactory.GetGUSRC gusrc = mFactory.getGUSRC();
		 List<NameValuePair> params = new ArrayList<NameValuePair>();
		 params.add(new BasicNameValuePair("uid",Uid));		
		 mFactory.setMethod("GetUserSupervisionReplyCount");
		 mFactory.setHQFS("GET");
		 mFactory.setParams(params);
		 gusrc.init();
	}
	/** 加载json数据 **/
	protected void initData(){
    	// Both lists are cleared first so that repeated rebuilds do not duplicate sections.
    	commtype.clear();
    	comChlist.clear();
		// Collects the distinct sub-types in order of first appearance. For example, sub-types A,
		// B, A, C give commtype A, B, C.
		for (int i = 0; i < dynChlist.size(); i++) {
			if(i==0){
				commtype.add(dynChlist.get(i).getSubType());
			}else{
				String flag="0";
				for (int j = 0; j < commtype.size(); j++) {
					if(dynChlist.get(i).getSubType().equals(commtype.get(j))){
						flag="1";
					}
				}
				if(flag.equals("0")){
					commtype.add(dynChlist.get(i).getSubType());
				}
			}
		}
		// Each section takes its entries in their original order. With the example above, A gets
		// the 1st and 3rd entries, B the 2nd and C the 4th.
		for (int i = 0; i < commtype.size(); i++) {
			List<AdvOnClick> menulist=new ArrayList<AdvOnClick>();
			for (int j = 0; j<dynChlist.size(); j++) {
				if (dynChlist.get(j).getSubType().equals(commtype.get(i))) {
					menulist.add(dynChlist.get(j));
				}
			}
			ComMenu menu=new ComMenu();
			menu.setTitle(commtype.get(i));
			menu.setDynChlist(menulist);
			comChlist.add(menu);
		}
		// The adapter receives the same list instance that the next initData call clears and
		// refills.
		menuadapter.setList(comChlist);
    }
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.toolbar_back) {
			onBackPressed();
			return;
		}
	}
		
	/**
	 * 恢复
	 */
	@Override
	public void onResume() {
		super.onResume();
		// setloding runs on every resume and also before each dialog shown from onSwipeItemClick.
		menuadapter.setloding();
	}

	/**
	 * 暂停
	 */
	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that initView registered.
		if(null != mBroadcastReceiver){
			unregisterReceiver(mBroadcastReceiver);
		}
	}
	/**
	 * 返回时关闭页面
	 */
	@Override
	public void onBackPressed() {
		this.finish();
		if (view!=null) {
			// Clearing view makes backResult ignore responses that arrive after the screen is
			// closed.
			view =null;
		}
		System.gc();
	}
	/**
	 * 未绑定地址提示
	 */
	private void exitDialog(String res,final String url){	
		// Shows the in-layout prompt overlay. The empty click listener makes the overlay consume
		// taps so the views beneath it do not react. The confirm button is made visible only for
		// "szaddress"; it opens address selection with tempDepId and hides the overlay.
		Log.e("", "res====exitDialog()======"+url+res);
		((LinearLayout)view.findViewById(R.id.ts_exitmain)).setVisibility(View.VISIBLE);
		((LinearLayout)view.findViewById(R.id.ts_exitmain)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		((TextView)view.findViewById(R.id.tsmess)).setVisibility(View.VISIBLE);
		((TextView)view.findViewById(R.id.tsmess)).setText(res);
		if (url.equals("szaddress")) {
			((TextView)view.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
		}	
		((TextView)view.findViewById(R.id.tssure)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommServiceList.this,CommCellAddressSelectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tempDepId", tempDepId);
				intent.putExtras(bundle);
				startActivity(intent);
				((LinearLayout)view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
			}
		});
		((TextView)view.findViewById(R.id.tscancle)).setVisibility(View.VISIBLE);
		((TextView)view.findViewById(R.id.tscancle)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((LinearLayout)view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
			}
		});
	}
	
	/** 接收广播消息 */
	private DataBroadcastReceiver mBroadcastReceiver ;
	private class DataBroadcastReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// getInt returns 0 when "target" is absent. Only 12 is handled: it resets the
			// fixed-name entry's count to "0" and rebuilds the menu.
			int target = intent.getExtras().getInt("target");
			switch (target) {
			case 12:
				for (int i = 0; i < dynChlist.size(); i++) {
					if (dynChlist.get(i).getName().equals("随手拍")) {
						dynChlist.get(i).setNewsnum("0");
					}
				}
				initData();
				break;
			}
		}
	}

	@Override
	public void onSwipeItemClick(AdvOnClick adv) {
		// A stored login status of exactly "1" counts as logged in on every branch below.
		String loginStatusOld = mUtil.queryData(this, "LoginStatus");
		// Dispatches on the link code. Every match is exact except "ZSG", which is a prefix match;
		// anything else falls through to the generic link branch.
		if (adv.getLinkUrl().equals("WGY")) {
			if ("1".equals(loginStatusOld)) {
				String tempFatherId = mUtil.queryData(this, "VillDeptId");
				// Both the literal "null" and an empty village department id mean no address is
				// set, and either one leads to the address prompt.
				if(!"null".equals(tempFatherId)){
					if (!tempFatherId.equals("")) {
						intent = new Intent(this,GridMemberRecycActivity.class);
						bundle.putString("name", adv.getName());
						bundle.putString("id", mUtil.queryData(this, "Id"));
						bundle.putString("method",  "GetGridMemberListApi");
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
				      	menuadapter.setloding();
						exitDialog(getString(R.string.addressSetPrompt),"szaddress");
					}
				} else {
			      	menuadapter.setloding();
					exitDialog(getString(R.string.addressSetPrompt),"szaddress");
				}
			} else {
		      	menuadapter.setloding();
				mUtil.notLoginingDialog(CommServiceList.this);
			}
		} else if (adv.getLinkUrl().equals("BSZN")) {
		    intent = new Intent(this,YLQHDListActivity.class);
			bundle = new Bundle();
			bundle.putString("name", adv.getName());
			bundle.putString("id", tempDepId);
			bundle.putString("method", "GetWorkGuideListeApi");
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (adv.getLinkUrl().equals("SQDT")){ 
			intent = new Intent(CommServiceList.this,ComunitDynRecyActivity.class);
			bundle = new Bundle();
			bundle.putString("name", adv.getName());
			bundle.putString("id", tempDepId);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (adv.getLinkUrl().equals("SSP")) {
			if ("1".equals(loginStatusOld)) {
				intent = new Intent(this,MySuggestActivity.class);
				bundle = new Bundle();
				bundle.putString("news", adv.getNewsnum());
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
		      menuadapter.setloding();
		      mUtil.notLoginingDialog(CommServiceList.this);
			}
		} else if (adv.getLinkUrl().startsWith("ZSG")) {
			intent = new Intent(CommServiceList.this,YLQListActivity.class);
			bundle = new Bundle();
			bundle.putString("name", adv.getName());
			bundle.putString("id", tempDepId);
			bundle.putString("news", adv.getNewsnum());
			bundle.putString("method", "GetSocialWorkerList");
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (adv.getLinkUrl().equals("SQWY")){ 
			if ("1".equals(loginStatusOld)) {
				// Here "null" is removed by replace before the empty check. An id that is exactly
				// "null" therefore also leads to the address prompt.
				String tempFatherId = mUtil.queryData(this, "VillDeptId").replace("null", "");
				if (!tempFatherId.equals("")) {
					menuadapter.setloding();
					mUtil.tsDialog(CommServiceList.this,getString(R.string.PalmarStoreFragment_mess));
				} else {
					menuadapter.setloding();
					exitDialog(getString(R.string.addressSetPrompt),"szaddress");
				}
			} else {
		      menuadapter.setloding();
		      mUtil.notLoginingDialog(CommServiceList.this);
			}
		} else {
			if ("1".equals(loginStatusOld)) {
				String linkUrl1 = String.valueOf(adv.getLinkUrl());
				Log.e("linkUrl", "Address===linkUrl+++++" + linkUrl1);
				// Only links starting with "http" are opened. The last Jump argument is "0" when
				// the URL already has a "?" after its first character (for example ".../page?x=1")
				// and "1" otherwise. Any other link shows the generic message dialog.
				if (linkUrl1.startsWith("http")) {
					if (linkUrl1.indexOf("?") > 0) {
						mUtil.Jump(CommServiceList.this, adv.getName(), 1, linkUrl1,"","","0");	
					} else {
						mUtil.Jump(CommServiceList.this, adv.getName(), 1, linkUrl1,"","","1");	
					}
				}else{
			      menuadapter.setloding();
					mUtil.tsDialog(CommServiceList.this,getString(R.string.PalmarStoreFragment_mess));
				}
			} else {
		      menuadapter.setloding();
		      mUtil.notLoginingDialog(CommServiceList.this);
			}
		}
	}

	@Override
	protected void handlerPassMsg(int arg0, int arg1, Object arg2) {
	
	}
}
