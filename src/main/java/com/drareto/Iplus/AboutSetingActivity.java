package com.drareto.Iplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.factory.GuideFactory;
import com.drareto.Iplus.model.SoftInfo;
import com.drareto.Iplus.util.ParseDataUtil;
import com.drareto.Iplus.util.VerifyVersion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutSetingActivity extends PreActivity implements
		GuideFactory.PersonCenterListener, VerifyVersion.VerifyVersionListener, View.OnClickListener {

	private View Views;

	private TextView cancel;
	private GuideFactory mFactory;
	private TextView title;
	private VerifyVersion mVersion;
	private ImageView img;
	private TextView mess;
	private TextView up_btn;
	private LinearLayout main;

	@Override
	protected View initView() {
		Views = getLayoutInflater().inflate(R.layout.aboutsetingus, null);
		((TextView)Views.findViewById(R.id.toolbar_title)).setText("关于我们");
		settings = getSharedPreferences("iplus_Users_info", MODE_PRIVATE);
		editor = settings.edit();
		// VerifyVersion reports its outcome back through verifyVersionResult on this activity.
		mVersion = new VerifyVersion(AboutSetingActivity.this);
		mVersion.setmListener(this);
		
		up_btn = (TextView)Views.findViewById(R.id.up_btn);
		up_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// listSoft is filled only by the handler after a reply whose code is "1"; the
				// panel holding this button is shown only once uptarge has become "1".
				String s = listSoft.getVersion().toString();
				mVersion.setupdata(s);
				 main.setVisibility(View.GONE);
			}
		});
		mess =(TextView)Views.findViewById(R.id.mess);
		title =(TextView)Views.findViewById(R.id.title);
		img=(ImageView)Views.findViewById(R.id.img);
		cancel=(TextView)Views.findViewById(R.id.cancel);
		((RelativeLayout)Views.findViewById(R.id.upapp)).setOnClickListener(this);
		main = (LinearLayout)Views.findViewById(R.id.main);
		// The pool is started before it is handed to the factory. The listener is registered
		// before getgetGIVA starts the request, so backResult can receive the reply.
		poolManagernew.start();
		mFactory = new GuideFactory(mTaskDatanew, poolManagernew);
		mFactory.setmCenterListener(this);
		getgetGIVA();
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				main.setVisibility(View.GONE);
			}
		});
		// Consume clicks on the update panel so they do not reach the views beneath it
		main.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
			}
		});
		((ImageView)Views.findViewById(R.id.toolbar_back)).setOnClickListener(this);
		((RelativeLayout)Views.findViewById(R.id.about)).setOnClickListener(this);
		((RelativeLayout)Views.findViewById(R.id.m_chang)).setOnClickListener(this);
		((RelativeLayout)Views.findViewById(R.id.link)).setOnClickListener(this);
		// height stays -1 if the platform has no status_bar_height dimension, and then the header
		// layout is left alone.
		int height = -1;// 定义状态栏高度
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			height = getResources().getDimensionPixelSize(resourceId);
			LinearLayout.LayoutParams factoryParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// A top margin equal to the status bar height moves the rahead header below the status
			// bar; for example, a 72 px bar gives a 72 px margin.
			factoryParams.setMargins(0, height, 0, 0);
			RelativeLayout rl = (RelativeLayout) Views
					.findViewById(R.id.rahead);
			rl.setLayoutParams(factoryParams);
		}

		// The end year is read at runtime, so the text always runs from the fixed start year to
		// the current year.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		((TextView)Views.findViewById(R.id.bq)).setText("版权所有 Copyright ©2014-"+year+"\n示例机构");
		// If the package lookup fails, sVersionCode stays "" and the version label keeps its
		// layout default.
		try {
			sVersionCode = this.getPackageManager().getPackageInfo(
					"com.drareto.Iplus", 0).versionName.trim();
			((TextView)Views.findViewById(R.id.textile)).setText("Verision "+sVersionCode.trim());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return Views;
	}



	@Override
	protected void handlerPassMsg(int msgtyp, int arg, Object obj) {

	}

	

	@Override
	protected void initRecourse() {
		mUtil.AddActivityList(this);

	}

	/**
	 * Requests page 1 with a page size of 1 for type android through a GET to the version API;
	 * init starts the request and the reply arrives in backResult.
	 */
	private void getgetGIVA() {
		Log.e("GetGIVA", "GetGIVA=index========" + "GetGIVA");
		GuideFactory.GetGIVA Getgetgiva = mFactory.getGIVA();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", "android"));
		params.add(new BasicNameValuePair("page", "1"));
		params.add(new BasicNameValuePair("pageSize", "1"));
		mFactory.setMethod("api/appapisecure/GetIPlusVersionApi");
		mFactory.setIPv("api");
		mFactory.setHQFS("GET");
		mFactory.setParams(params);
		Getgetgiva.init();
		Log.e("GetGIVA", "GetGIVA=index========" + "GetGIVA" + params);

	}

	@Override
	public void onClick(View v) {
		// The about, m_chang and link rows make themselves unclickable before they navigate, so a
		// second tap cannot start the same action twice; onResume makes them clickable again.
		switch(v.getId()){
		case R.id.toolbar_back:
			onBackPressed();
			break;
		case R.id.about:
			((RelativeLayout)Views.findViewById(R.id.about)).setClickable(false);
			mUtil.Jump(AboutSetingActivity.this, "简介", 5, "https://www.charity-app.example/App/Introduction?isapp=1","", "","1");
			break;
		case R.id.m_chang:
			((RelativeLayout)Views.findViewById(R.id.m_chang)).setClickable(false);
			mUtil.Jump(AboutSetingActivity.this, "详情", 5, "https://www.charity-app.example/App/AppUseProtocols?id=1&isapp=1","", "","1");
			break;
		case R.id.link:
			((RelativeLayout)Views.findViewById(R.id.link)).setClickable(false);
			Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel://0000-00000000"));  
            startActivity(intent);
			break;
		case R.id.upapp:
			// uptarge starts as "0" and becomes "1" only in verifyVersionResult, for results "1"
			// or "2".
			if(uptarge.equals("1")){
				main.setVisibility(View.VISIBLE);
			}
			break;	
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		((RelativeLayout)Views.findViewById(R.id.about)).setClickable(true);
		((RelativeLayout)Views.findViewById(R.id.m_chang)).setClickable(true);
		((RelativeLayout)Views.findViewById(R.id.link)).setClickable(true);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
	}
	
	@Override
	public void onBackPressed() {
		// Clearing Views makes a late verifyVersionResult return early instead of touching the
		// views.
		if(Views!=null){
			Views = null;
		}
		System.gc();
		finish();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	private String sVersionCode = "";
private SharedPreferences settings = null;
	private SharedPreferences.Editor editor = null;
	private String uptarge = "0";
	@Override
	public void backResult(String result, int what) throws JSONException,
			Exception {
		Log.e("target", "target=index========" + what + result);
		// what is kept as the request code and arg1 is set to 1. The Handler was created with the
		// activity, so handleMessage runs on that thread's looper.
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = 1;
		msg.obj = result;
		handler.sendMessage(msg);

	}

	private SoftInfo listSoft = null;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = msg.obj.toString();
			// Only what == 2 is handled. An empty result hides the panel. A code other than "1",
			// or JSON that fails to parse, passes null to vlidateVersion.
			if (msg.what == 2) {
				if (!result.equals("")) {
					try {
						JSONObject con = new JSONObject(result);
						String code = con.optString("code").toString();
						if (code.equals("1")) {
							// The result string is parsed a second time, this time into a
							// SoftInfo, for the panel text and for the version check.
							listSoft = ParseDataUtil.parseSoftInfo(new JSONObject(result));
							mess.setText(Html.fromHtml(listSoft.getDes()));
							title.setText("发现新版本v_"+ listSoft.getVersion());
							mVersion.vlidateVersion(listSoft);

						} else {

							mVersion.vlidateVersion(null);
						}
					} catch (JSONException e) {
						mVersion.vlidateVersion(null);
					}
				} else {
					main.setVisibility(View.GONE);
				}

			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void verifyVersionResult(String result) {
		// Views is null after onBackPressed, so a callback that arrives after leaving the screen
		// does nothing.
		if (Views == null) {
			return;
		}
		// "-1" clears uptarge, hides the panel and shows the latest-version text. "1" and "2" both
		// mark an update and differ only in the small or big drawables. Any other value leaves the
		// state unchanged.
		if (result.equals("-1")) {
			uptarge = "0";
			main.setVisibility(View.GONE);
			((TextView)Views.findViewById(R.id.appnew)).setText("已经是最新版");
			((TextView)Views.findViewById(R.id.appnew)).setTextColor(getResources().getColor(R.color.hszt));
		}else if(result.equals("1")){
			uptarge = "1";
			((TextView)Views.findViewById(R.id.appnew)).setTextColor(getResources().getColor(R.color.red));
        	((TextView)Views.findViewById(R.id.appnew)).setText("NEW");
        	img.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.small_up));
        	up_btn.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.up_now));
		}else if(result.equals("2")){
			uptarge = "1";
			((TextView)Views.findViewById(R.id.appnew)).setTextColor(getResources().getColor(R.color.red));
        	((TextView)Views.findViewById(R.id.appnew)).setText("NEW");
        	img.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.big_up));
        	up_btn.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.big_up_now));
		}
	}


}
