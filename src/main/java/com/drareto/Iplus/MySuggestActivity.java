/*
 * Runs a complaint-submission screen: the user accepts a service statement, gets located, picks a
 * complaint category, writes text, attaches up to three camera photos and submits. Startup runs
 * from onResume through the location permission check to showLoc and openGPSSettings, then to
 * load, which either shows the statement overlay and fetches its text or goes straight to
 * locationInfo. A successful fix then fetches the categories. Factory replies and uploader
 * callbacks all become Messages on one handler, keyed by type. Submitting uploads, one at a time,
 * each photo that has no server path yet, collecting the paths in pathList, and posts the form
 * through postSFCA only after the last one.
 */
package com.drareto.Iplus;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.drareto.Iplus.Interface.AsyncTaskListeners;
import com.drareto.Iplus.customAdapter.CustomRightSpinner;
import com.drareto.Iplus.factory.PersonCenterNewFactory;
import com.drareto.Iplus.lbs.MyLocationListener;
import com.drareto.Iplus.model.TsType;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.ParseDataUtil;
import com.drareto.Iplus.util.UploadUtil;
import com.drareto.Iplus.widget.ActionSheet;
import com.drareto.Iplus.widget.ActionSheetNew;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MySuggestActivity extends PreActivity implements AsyncTaskListeners, UploadUtil.OnUploadProcessListener,
		PersonCenterNewFactory.PersonCenterListener, View.OnClickListener, ActionSheet.OnActionSheetSelected, ActionSheetNew.OnActionSheetSelected,
		DialogInterface.OnCancelListener, CustomRightSpinner.OnCustomItemtxtListener, AdapterView.OnItemClickListener {

	private View view;// 布局

	/**
	 * Category names for the spinner, appended in the same order as tslist so a spinner position
	 * indexes both; when there are no categories or the fetch fails it holds a single placeholder
	 * text instead.
	 */
	private List<String> splist;

	/**
	 * Progress dialog shared by location, photo upload and submit; each flow replaces it with a
	 * new one from ShowMyDialog, and reply handling cancels or dismisses whichever one is current.
	 */
	private Dialog progressDialogs = null;

	private SharedPreferences settings = null;
	/**
	 * Server image paths joined for the imgUrl parameter; rebuilt on every submit.
	 */
	private String hdfile = "";

	private ConvenienceGridView mGridView = null;

	/**
	 * Position in imglistPath of the photo being uploaded; it advances after each successful
	 * upload until the last photo is done.
	 */
	private int index = 0;

	/**
	 * APP_GUI preferences; the mycomuti key is written when the statement is accepted, and while
	 * it is empty load keeps showing the statement overlay.
	 */
	private SharedPreferences setappui = null;

	/**
	 * flid stays empty until a real category is chosen; Lat and Lng stay empty until a fix or a
	 * manual change, and several checks below test that emptiness.
	 */
	private String addressStr = "", flid = "", imgtype = "", Lat = "", Lng = "";// 定位地理位置，分类，图片类型，经纬度
	/**
	 * Server paths of photos already uploaded, in photo order; it can be shorter than imglistPath,
	 * and the difference tells submit where to resume uploading.
	 */
	private List<String> pathList = null;
	/**
	 * Decoded photos shown in the grid; its size decides which slot is the add tile, and the add
	 * checks keep it at three at most.
	 */
	private List<Bitmap> listbitmap = null;
	private LinearLayout linspinner;
	private CustomRightSpinner cuspinnr;

	private PersonCenterNewFactory mFactory;
	/**
	 * Local directory that saveimg writes compressed photos into.
	 */
	private File mDir;
	/**
	 * Editor on the AssistantUtil preferences, used to remember the GPSlbs choice made in
	 * LosDialog.
	 */
	private SharedPreferences.Editor editor = null;

	private List<TsType> tslist = null;
	/**
	 * Local JPEG paths, indexed like listbitmap; these files are what toUploadFile sends and what
	 * clearCacheImg deletes.
	 */
	private List<String> imglistPath;
	private TextView myLoc;
	private WebView mess;// 内容

	private String picPath;
	/**
	 * URI handed to the camera as EXTRA_OUTPUT and read back by saveimg when request 1 returns.
	 */
	private Uri photoFile;
	private File tempFile;

	/**
	 * "0" until showLoc runs and sets it to "1", so onResume and the permission result start
	 * location at most once for this activity.
	 */
	private String loadingloc = "0";
	private static final int PERMISSON_REQUESTCODE = 0;
	/**
	 * Cleared after the location permission is denied so onResume does not check and prompt again
	 * while the denial dialog is up; set again when the user goes to app settings so returning
	 * rechecks.
	 */
	private boolean isNeedCheck = true;

	@Override
	protected View initView() {
		view = getLayoutInflater().inflate(R.layout.my_com_sps1, null);
		// Pushes the header down by the system status bar height when the platform exposes that
		// dimension; when the lookup returns 0 the layout stays as inflated.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			toolbarParams.setMargins(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
			RelativeLayout relRoot = view.findViewById(R.id.rahead);
			relRoot.setLayoutParams(toolbarParams);
		}

		splist = new ArrayList<String>();
		pathList = new ArrayList<String>();
		imglistPath = new ArrayList<String>();
		tslist = new ArrayList<TsType>();
		listbitmap = new ArrayList<Bitmap>();

		setappui = getSharedPreferences("APP_GUI", MODE_PRIVATE);
		view.findViewById(R.id.jxbtn).setOnClickListener(this);

		((TextView) view.findViewById(R.id.toolbar_title)).setText(R.string.MyComutiSupers_title);// Nav标题
		view.findViewById(R.id.toolbar_back).setOnClickListener(this); // 返回
		view.findViewById(R.id.cancelimgl).setOnClickListener(this);// 取消编辑

		linspinner = view.findViewById(R.id.linspinner);
		view.findViewById(R.id.myc_summbit).setOnClickListener(this);
		view.findViewById(R.id.chang).setOnClickListener(this);
		myLoc = view.findViewById(R.id.myLocTx);

		// The launching intent must carry a news extra; any value other than "0" is shown as a
		// badge, which is hidden again when the feedback list is opened.
		if (!getIntent().getExtras().get("news").toString().equals("0")) {
			((TextView) view.findViewById(R.id.news)).setText(getIntent().getExtras().get("news").toString());
			((TextView) view.findViewById(R.id.news)).setVisibility(View.VISIBLE);
		}
		((TextView) view.findViewById(R.id.right)).setText("我的反馈");
		((TextView) view.findViewById(R.id.right)).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.right)).setOnClickListener(this);
		// The spinner is given splist, which the category reply (type 49) fills later.
		cuspinnr = new CustomRightSpinner(this, "请选择投诉事件类型", splist);
		cuspinnr.setOnCustomItemTextCheckedListener(this);
		linspinner.addView(cuspinnr);

		// The factory runs on the base class's task data and pool manager; initRecourse starts
		// that pool.
		mFactory = new PersonCenterNewFactory(mTaskDatanew, poolManagernew);
		mFactory.setmCenterListener(this);

		mDir = mUtil.createFileDir(this, "headPortrait");

		mess = view.findViewById(R.id.mess);// 编辑区初始化
		mess.setHorizontalScrollBarEnabled(false);
		mess.setVerticalScrollBarEnabled(false);
		mess.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings settings = mess.getSettings();
		// 这句话设置一下排版算法，使网页支持自适应屏幕大小
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
		// The setSupportZoom(true) call below overrides this false, so zoom support ends up on
		// while built-in zoom controls stay off.
		settings.setSupportZoom(false);
		// 支持缩放
		settings.setSupportZoom(true);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		// This client keeps clicked links inside the same WebView and rescales images after each
		// page finishes.
		mess.setWebViewClient(new MyWebViewClient());

		// Assigned through this. because the local WebSettings variable above has the same name.
		this.settings = AssistantUtil.getPreferencesInfo(this);
		editor = this.settings.edit();

		final LinearLayout layout = view.findViewById(R.id.gridViewLayout);// 图片列表
		// Photo grid with three fixed slots, backed by listbitmap.
		mGridView = new ConvenienceGridView(this);
		layout.addView(mGridView.getView());
		// 单机处理响应情况
		((GridView) mGridView.getView().findViewById(R.id.cs_gv)).setOnItemClickListener(this);

		return view;
	}

	@Override
	protected void initRecourse() {
		// The pool manager started here runs the factory requests, so it must be started before
		// any of them.
		AssistantUtil.AddActivityList(this);
		poolManagernew.start();
	}

	@Override
	public void OnCustomItemTxtChecked(int position, String str) {
		// Placeholder entries have no matching tslist element, so they are skipped and flid stays
		// empty, which makes vlidatEditContent refuse the submit.
		if (!str.equals("暂无分类") && !str.equals("获取分类失败"))
			flid = tslist.get(position).getId();

	}

	private void imgReset() {
		// 图片等比缩小
		String js = "javascript:(function(){" + "var objs = document.getElementsByTagName('img'); " + "for(var i=0;i<objs.length;i++)  " + "{" + "var img = objs[i];       "
				+ "img.style.maxWidth = '100%'; img.style.height = 'auto';  " + "}" + "})()";
		// Called on every finished page through MyWebViewClient; capping each image at 100% width
		// with auto height keeps large images inside the column without distorting them.
		mess.loadUrl(js);
	}

	/** 服务声明 */
	private void getgsst() {
		// The factory keeps one request method, method name and parameter list, so each request
		// sets all three immediately before init.
		PersonCenterNewFactory.GetGSST mGetGSST = mFactory.getGSST();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", "7"));
		mFactory.setHQFS("GET");
		mFactory.setMethod("GetServiceStatement");
		mFactory.setParams(params);
		mGetGSST.init();
	}

	/** 投诉类别 */
	private void getGSFT() {
		PersonCenterNewFactory.GetGSFT mGetGSFT = mFactory.getGSFT();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// tempDepId is sent as deptId; the reply arrives as type 49.
		params.add(new BasicNameValuePair("deptId", tempDepId));
		mFactory.setHQFS("GET");
		mFactory.setMethod("GetSupervisionFeedbackTypeApi");
		mFactory.setParams(params);
		mGetGSFT.init();
	}

	private void postSFCA() {
		EditText editText = view.findViewById(R.id.editContent);// 内容
		PersonCenterNewFactory.PostSFCA mPostSFCA = mFactory.postSFCA();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Server paths are joined with '#'. For example, ["a.jpg", "b.jpg"] gives "a.jpg#b.jpg".
		// With an empty list hdfile is empty.
		hdfile = "";
		for (int i = 0; i < pathList.size(); i++) {
			if (i == 0)
				hdfile = pathList.get(i);
			else
				hdfile = hdfile + "#" + pathList.get(i);
		}
		// Uid and VillDeptId come from the values AssistantUtil has stored.
		String uid = AssistantUtil.queryData(MySuggestActivity.this, "Uid");
		params.add(new BasicNameValuePair("uid", uid));
		// Location values come from the last fix or from the change-location result; this method
		// is only reached when addressStr is non-empty.
		String latitude = Lat;
		params.add(new BasicNameValuePair("latitude", latitude));
		String longitude = Lng;
		params.add(new BasicNameValuePair("longitude", longitude));
		String address = addressStr;
		params.add(new BasicNameValuePair("address", address));
		String vdeptId = AssistantUtil.queryData(this, "VillDeptId");
		params.add(new BasicNameValuePair("vdeptId", vdeptId));
		// Content is sent as typed, inner spaces included; vlidatEditContent has already rejected
		// text made only of spaces.
		if (editText.getText().toString().equals("")) {
			params.add(new BasicNameValuePair("content", ""));
		} else {
			String content = editText.getText().toString();
			params.add(new BasicNameValuePair("content", content));
		}
		String imgUrl = hdfile;
		params.add(new BasicNameValuePair("imgUrl", imgUrl));
		// typeId is the category id set by OnCustomItemTxtChecked.
		String typeId = flid;
		params.add(new BasicNameValuePair("typeId", typeId));
		mFactory.setHQFS("POST");
		mFactory.setMethod("SupervisionFeedbackContentAdd");
		mFactory.setParams(params);
		mPostSFCA.init();
	}

	private Dialog ShowMyDialog() {
		Dialog mDialog = null;
		mDialog = new Dialog(this, R.style.theme_dialog_alert);
		LayoutInflater inflater = LayoutInflater.from(this);
		View mView = inflater.inflate(R.layout.window_layout, null);
		ImageView iv = mView.findViewById(R.id.progressbar);
		// The spinner animation is started once; the dialog can be closed with back but not by
		// tapping outside it.
		AnimationDrawable anim = (AnimationDrawable) iv.getDrawable();
		if (anim != null && !anim.isRunning()) {
			anim.start();
		}
		mDialog.setContentView(mView);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(true);
		return mDialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelimgl:
			onBackPressed();
			break;
		case R.id.toolbar_back:
			onBackPressed();
			break;
		case R.id.right:
			Intent _inte = new Intent(MySuggestActivity.this, YLQHDListActivity.class);
			Bundle _bund1 = new Bundle();
			_bund1.putString("name", "我的反馈");
			_bund1.putString("method", "GetSupervisionFeedbackListApi");
			_inte.putExtras(_bund1);
			startActivity(_inte);
			// Opening the list also hides the badge and broadcasts sxst with target 12.
			if (!getIntent().getExtras().getString("news").equals("0")) {
				((TextView) findViewById(R.id.news)).setVisibility(View.GONE);
				Intent intent = new Intent("sxst");
				Bundle bundle = new Bundle();
				bundle.putInt("target", 12);
				intent.putExtras(bundle);
				sendBroadcast(intent);
			}
			break;
		case R.id.chang:
			// Both coordinates empty means no fix yet, so changing the location is refused; a
			// change returns through onActivityResult as request 3.
			if (Lat == "" && Lng == "") {
				AssistantUtil.ShowToast2(getApplicationContext(), "定位中......", 500);
			} else {
				Intent intent = new Intent(this, ChangLocActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "修改定位");
				bundle.putString("Lat", Lat);
				bundle.putString("Lng", Lng);
				bundle.putString("addressStr", addressStr);
				bundle.putString("type", "ssp");
				intent.putExtras(bundle);
				startActivityForResult(intent, 3);
			}
			break;
		case R.id.jxbtn:
			// The overlay closes only when the read box is ticked, and mycomuti is stored so load
			// skips the overlay next time.
			if (((CheckBox) findViewById(R.id.smcheck)).isChecked()) {
				((RelativeLayout) findViewById(R.id.smr)).setVisibility(View.GONE);
				SharedPreferences.Editor editor = setappui.edit();
				editor.putString("mycomuti", "enter");
				editor.commit();
			} else
				Toast.makeText(this, "请勾选“我已阅读”", Toast.LENGTH_LONG).show();
			break;
		case R.id.myc_summbit:
			// For this stored DeptId, any Uid other than the listed one gets
			// AssistantUtil.qhDialog instead of a submit.
			if (AssistantUtil.queryData(this, "DeptId").equals("8510128") && !AssistantUtil.queryData(this, "Uid").equals("16082599448888")) {
				AssistantUtil.qhDialog(this);
			} else {
				// An address that is empty or the text "null" means no usable location, so submit
				// stops with a toast.
				if (addressStr.equals("null") || addressStr.equals(""))
					AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.ssplbs), 500);
				else {
					if (true == vlidatEditContent()) {
						if (listbitmap.size() > 0) {
							// Some photos still lack server paths, so upload resumes at the first
							// of them. For example, with three photos and one earlier upload done,
							// index becomes 1, photos 1 and 2 go up through handler message 0, and
							// the form is posted after the last.
							if (listbitmap.size() > pathList.size()) {
								// pathList.size() is never negative, so index is simply the count
								// already uploaded.
								index = pathList.size() > 0 ? pathList.size() : 0;
								progressDialogs = ShowMyDialog();
								// 对话框提示
								progressDialogs.show();
								handler.sendEmptyMessage(0);
							} else {
								// Every photo already has a server path, so the form is posted
								// straight away.
								progressDialogs = ShowMyDialog();
								// 对话框提示
								progressDialogs.show();
								postSFCA();
							}
						} else {
							progressDialogs = ShowMyDialog();
							// 对话框提示
							progressDialogs.show();
							postSFCA();
						}
					}
				}
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		System.gc();
	}

	/**
	 * 弹出提示
	 */
	private void exitDialog(String mess, String str, int poi) {
		// One overlay in the layout serves as a confirm dialog; str picks what the confirm and
		// cancel buttons do and poi is the grid slot for imgsc. Each call sets fresh listeners, so
		// the latest str and poi decide the behaviour.
		Log.e("", "res====exitDialog()======" + str + mess);
		((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.VISIBLE);
		((LinearLayout) view.findViewById(R.id.ts_exitmain)).setOnClickListener(new View.OnClickListener() {
			// An empty listener consumes taps on the overlay background so they do not reach the
			// views beneath.
			public void onClick(View v) {
			}
		});
		((TextView) view.findViewById(R.id.tsmess)).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.tsmess)).setText(mess);
		((TextView) view.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.tssure)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Modes: fail and tj just close the overlay, sucess finishes, qxsz opens app
				// settings, back deletes cached photos then finishes, and imgsc deletes photo poi.
				if (str.equals("fail")) {

				} else if (str.equals("sucess")) {
					finish();
				} else if (str.equals("qxsz")) {
					isNeedCheck = true;
					startAppSettings();
				} else if (str.equals("tj")) {

				} else if (str.equals("back")) {
					clearCacheImg();
					finish();
				} else if (str.equals("imgsc")) {
					// pathList only has entries for photos already uploaded, so its entry is
					// removed only when it exists; imglistPath and listbitmap are removed at poi
					// so the grid shifts left.
					if (pathList!=null&&pathList.size() > poi)
						pathList.remove(poi);
					imglistPath.remove(poi);
					listbitmap.remove(poi);
					mGridView.getmAdapter().notifyDataSetChanged();
				}
				((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
			}
		});
		// Result messages (fail, sucess) show only the confirm button; the other modes also offer
		// cancel.
		if (str.equals("fail") || str.equals("sucess"))
			((TextView) view.findViewById(R.id.tscancle)).setVisibility(View.GONE);
		else
			((TextView) view.findViewById(R.id.tscancle)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tscancle)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancelling the back or qxsz prompt still closes the activity.
				if (str.equals("back") || str.equals("qxsz"))
					finish();
				((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
			}
		});
	}

	/**
	 * clear
	 */
	private void clearCacheImg() {
		// Deletes each local photo file listed in imglistPath and blanks the stored imgUrl.
		for (String scStr : imglistPath) {
			new File(scStr).delete();
		}
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("imgUrl", "");
		editor.commit();
	}

	void Request(String type) {
		if (type.equals("camera")) {
			// -1 is PERMISSION_DENIED. The system prompt is shown; when it is blocked, the result
			// handler sends the user to manual settings.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == -1) {
				ActivityCompat.requestPermissions(MySuggestActivity.this,
						new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 2);

			} else {
				// Three is the photo limit, matching the grid's three slots.
				if (imglistPath.size() < 3)
					ActionSheet.showSheet(MySuggestActivity.this, MySuggestActivity.this, MySuggestActivity.this, "2");
				else
					AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.MyComutiSupers_ing_size), 500);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isNeedCheck) {
			// Location starts only when checkLocPermission reports "1"; otherwise its request
			// returns through onRequestPermissionsResult with PERMISSON_REQUESTCODE.
			if (AssistantUtil.checkLocPermission(this, PERMISSON_REQUESTCODE).equals("1")) { // 检查权限

				if (loadingloc.equals("0")) {
					showLoc(); // 开始定位
				}
			}
		}
		((TextView) view.findViewById(R.id.right)).setClickable(true);

	}
	
	/**
	 * Any non-granted entry fails the check; an empty result array, as when the request is
	 * interrupted, passes it.
	 */
	private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
	/**
     * 启动应用的设置
     *
     */
    private void startAppSettings() {
        // Opens this app's system details page, where the user can grant permissions by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
	
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
        case PERMISSON_REQUESTCODE:
            if (!verifyPermissions(grantResults)) {
            	//跳轉到設置
                exitDialog("定位需要设备信息权限、位置信息权限、存储权限才能使用，请先设置权限！", "qxsz", 0);
                isNeedCheck = false;
            }else{
            	if (loadingloc.equals("0")) {
    				showLoc(); // 开始定位
    			}
            }
            break;
        case 2:
        	// An empty result means the request was interrupted, so nothing is shown.
        	if (grantResults.length == 0)
        		break;
        	// Only the first entry, the camera, is checked. A denial with the system prompt
        	// blocked, when no rationale is offered, sends the user to manual settings; an
        	// ordinary denial does nothing.
        	if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        		ActionSheet.showSheet(MySuggestActivity.this, MySuggestActivity.this, MySuggestActivity.this, "2");	        
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(MySuggestActivity.this, Manifest.permission.CAMERA)) {
            	// 提示用户手动开启相机权限
            	AssistantUtil.setPermission(this, "应用需要相机权限，请先您手动设置后，再次尝试", "0");
            }
            break;
        }
    }

	@Override
	public void backResult(String s, int type) throws JSONException, Exception {
		Log.e("res", "res====res()======" + s + type);
		// Factory replies are reposted with their reply type as what, so the handler, created with
		// this activity, processes them in one place on its thread.
		Message msg = Message.obtain();
		msg.what = type;
		msg.obj = s;
		handler.sendMessage(msg);
	}

	/**
	 * 选择拍照
	 */
	@Override
	public void onClick(int whichButton) {
		// Button 1 of the action sheet takes a photo; other buttons are ignored here.
		if (whichButton == 1) {
			// Before Android 6.0 permissions are granted at install, so the camera opens directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this,
							new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
					return;
				}
				openCamra();
			} else {
				openCamra();
			}
		}
	}
	
	/**
	 * 拍照
	 */
	private void openCamra() {
		//拍照所得圖片存在媒體資料庫中（Android 10 及以上）
		if (Build.VERSION.SDK_INT >= 29) {
                Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断是否有相机
                if (imageCaptureIntent.resolveActivity(getPackageManager()) != null) {
                    // An empty MediaStore row is inserted and its URI becomes the capture target;
                    // when no camera app resolves or the insert returns null, nothing starts.
                    photoFile = createImageUri();
                    if (photoFile != null) {
                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
                        imageCaptureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(imageCaptureIntent, 1);
                    }
                }
        }
		//自訂義相片名稱存相片
		else {
			// Older versions write to a timestamped file under DCIM/Iplus instead.
			photoFile = getOutputMediaFileUri();
			intent = new Intent();
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);	
			intent.addCategory( Intent.CATEGORY_DEFAULT );
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
			startActivityForResult(intent, 1);
		}					
	}
	
	private Uri createImageUri(){
        String status= Environment.getExternalStorageState();
        if(status.equals(Environment.MEDIA_MOUNTED)){
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        }else{
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }
	
	private Uri getOutputMediaFileUri(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// From Android 7.0 a file URI passed to another app throws, so a FileProvider content
			// URI is used; the authority must match a provider declared with it.
			return FileProvider.getUriForFile(this, "com.drareto.Iplus.Cache", getOutputMediaFile());
		}else{
			return Uri.fromFile(getOutputMediaFile());
		}
        
    }
	
	//建立檔案存放路徑
	private File getOutputMediaFile(){
		File mediaStorageDir = null;
		// used together with FileProvider inside 
		try{
			mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"Iplus");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// A directory that cannot be created yields null.
		if (!mediaStorageDir.exists()){
			if (! mediaStorageDir.mkdirs()){
				return null;
			}
		}
       
		//自訂義圖片格式
        Calendar c = Calendar.getInstance();
        // Each date and time field is padded to two digits, so a month of 3 becomes 03.
        String month = ""+( c.get(Calendar.MONTH) + 1);
        if(c.get(Calendar.MONTH) + 1 < 10)
        	month = "0" + (c.get(Calendar.MONTH) + 1);
        String day = ""+c.get(Calendar.DATE);
        if(c.get(Calendar.DATE) < 10)
        	day = "0" + c.get(Calendar.DATE);
        String hour = ""+c.get(Calendar.HOUR_OF_DAY);
        if(c.get(Calendar.HOUR_OF_DAY) < 10)
        	hour = "0" + c.get(Calendar.HOUR_OF_DAY);
        String minute = ""+c.get(Calendar.MINUTE);
        if(c.get(Calendar.MINUTE) < 10)
        	minute = "0" + c.get(Calendar.MINUTE);
        String second = ""+c.get(Calendar.SECOND);
        if(c.get(Calendar.SECOND) < 10)
        	second = "0" + c.get(Calendar.SECOND);
        // With a four-digit year the name is 14 digits, so two photos taken in the same second get
        // the same name.
        String imgName = ""+c.get(Calendar.YEAR)+month+day+hour+minute+second;
		
		String mediaStorageDir1 = mediaStorageDir.getPath() + File.separator + imgName+".jpg";
		
		File mediaFile = null;
		 try {
			// A File is built only for a path that does not exist yet; an existing path yields
			// null.
			if(true ==isexitsPath(mediaStorageDir1)){
			  mediaFile = new File(mediaStorageDir1);	
			}else{
				return null;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
       
        return mediaFile;
	}
	
	/** * 判断文件路径是否不存在，并逐级创建上级目录 * * @return */      
	public  boolean isexitsPath(String path) throws InterruptedException{
		// Splits the path at backslashes; each segment but the last is added to a running prefix,
		// and a missing directory for that prefix is created.
		String[] pathArray = path.split("\\\\");    
		
		StringBuffer pathbuf = new StringBuffer();    
		for(int i=0;i<pathArray.length;i++){       
			pathbuf.append(pathArray[i]);       
			pathbuf.append("\\\\");      
			File file1 = new File(pathbuf.toString());       
			if(pathArray.length-1!=i && !file1.exists()){        
				file1.mkdir();        
				System.out.println("创建目录为："+pathbuf.toString());        
				// Waits 1.5 s after each directory it creates, blocking the calling thread.
				Thread.sleep(1500);       
			}      
		}      
		File file = new File(pathbuf.toString());     
		
		// True means the final path does not exist yet.
		return !file.exists(); 
	}
		
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("onActivityResult", "res====onActivityResult======" + method  + "==" + requestCode + resultCode);	
		// Request 1 is the camera, 3 the change-location screen, 4 the system location settings.
		switch (requestCode) {	
		case 1://拍照
			if(resultCode == RESULT_OK)//如果取像成功
			{
				// A cancelled capture leaves photoFile unread and adds nothing.
				saveimg(photoFile);	
			}
			break;
		case 3:
			// Leaving the change-location screen without a choice returns no data, so the current
			// location is kept.
			if (data == null || data.getExtras() == null)
				break;
			Bundle _b = data.getExtras();
			Lat = _b.getString("lat").toString();
			Lng = _b.getString("lng").toString();
			addressStr = _b.getString("addressStr");
			myLoc.setText(addressStr);
			Log.e("onActivityResult", "res====onActivityResult======" + addressStr);
			break;
		case 4:
			// Location is retried after the settings screen whatever its result code.
			locationInfo();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void saveimg(Uri in){
		ContentResolver cr = this.getContentResolver(); 
		Bitmap bmp;
		try {
			// Decodes the captured image at full size, re-encodes it into mDir and adds it to the
			// grid lists.
			InputStream is = cr.openInputStream(in);
			try {
				bmp = BitmapFactory.decodeStream(is);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			Calendar c = Calendar.getInstance();
			
			String month = ""+( c.get(Calendar.MONTH) + 1);
			if(c.get(Calendar.MONTH) + 1 < 10)
				month = "0" + (c.get(Calendar.MONTH) + 1);
			String day = ""+c.get(Calendar.DATE);
			if(c.get(Calendar.DATE) < 10)
				day = "0" + c.get(Calendar.DATE);
			String hour = ""+c.get(Calendar.HOUR_OF_DAY);
			if(c.get(Calendar.HOUR_OF_DAY) < 10)
				hour = "0" + c.get(Calendar.HOUR_OF_DAY);
			String minute = ""+c.get(Calendar.MINUTE);
			if(c.get(Calendar.MINUTE) < 10)
				minute = "0" + c.get(Calendar.MINUTE);
			String second = ""+c.get(Calendar.SECOND);
			if(c.get(Calendar.SECOND) < 10)
				second = "0" + c.get(Calendar.SECOND);
			String imgName = ""+c.get(Calendar.YEAR)+month+day+hour+minute+second;
			// The same name scheme as getOutputMediaFile, so a second photo in the same second
			// overwrites the first file.
			tempFile = new File(mDir.getPath(), imgName + ".jpg");
			
		
			// A stream that does not decode adds nothing, and the grid stays unchanged.
			if (bmp != null) {
				 try {
		
		            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile));
		            // Stored as JPEG at quality 80.
		            bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		            bos.flush();
		            bos.close();
		            // Bitmap and path are appended together so listbitmap and imglistPath keep the
		            // same indexes.
		            listbitmap.add(bmp);
		            picPath = tempFile.getPath();
		            imglistPath.add(picPath);
		            Log.e("imglistPath", "res====imglistPath==添加图片====" + picPath);
		            mGridView.getmAdapter().notifyDataSetChanged();
		           
		    } catch (FileNotFoundException e) {
		            e.printStackTrace();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
			}
		} catch (FileNotFoundException e1) {
		}
	}
	
	@Override
	public void onUploadDone(int responseCode, String message) {
		Message msg = Message.obtain();
		Log.e("", "res========responseCode==" + message + "==" + responseCode);
		// Upload completion becomes message 1, with the uploader's response code in arg1 and its
		// reply text in obj.
		msg.what = 1;
		msg.arg1 = responseCode;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	/**
	 * 上传进度回调
	 */
	@Override
	public void onUploadProcess(int uploadSize) {
		Message msg = Message.obtain();
		// Progress (3) and start (2) messages are accepted but the handler does nothing with them.
		msg.what = 3;
		msg.arg1 = uploadSize;
		handler.sendMessage(msg);
	}

	/**
	 * 上传初始化回调
	 */
	@Override
	public void initUpload(int fileSize) {
		Message msg = Message.obtain();
		msg.what = 2;
		msg.arg1 = fileSize;
		handler.sendMessage(msg);
	}

	private void toUploadFile() {
		UploadUtil uploadUtil = UploadUtil.getInstance();
		uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态

		HashMap<String, String> params = new HashMap<String, String>();
		// Uploads only the photo at index, with no extra parameters; the reply returns through
		// onUploadDone.
		uploadUtil.uploadFile(imglistPath.get(index), "pic.jpg", "https://www.upload-host.example/api/appapisecure/DoWebuploaderImage", params);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch outside the focused EditText hides the keyboard; the event is still dispatched
		// normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			// Bounds are in window coordinates and strict, so a touch exactly on an edge counts as
			// outside. For example, an EditText at left 20 and 300 wide keeps the keyboard for x
			// 21 to 319 only.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
		return false;
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 * 
	 * @param token
	 */
	private void hideKeyboard(IBinder token) {
		// A null token means no focused window, so nothing is hidden.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 校验提交内容
	 */
	private boolean vlidatEditContent() {
		EditText contentEditText = findViewById(R.id.editContent);
		// The category is checked first, so an empty category is reported even when the text is
		// empty too.
		if (flid.equals("")) {
			AssistantUtil.ShowToast2(getApplicationContext(), "请选择投诉分类", 500);
			return false;
		}

		// Only space characters are removed before the empty check; text of tabs or line breaks
		// passes.
		String contentString = contentEditText.getText().toString().replaceAll(" ", "");
		if ("".equals(contentString)) {
			AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.mem_back_mess), 500);
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void executeTask() {

	}

	@Override
	protected void handlerPassMsg(int message, int count, Object object) {

	}

	@Override
	public void parse(String result) {

	}

	@Override
	public void onCancel(DialogInterface arg0) {

	}

	/**
	 * 定位服务提示
	 */
	private void LosDialog() {
		// Asked only while GPSlbs is empty; either button stores an answer, so later starts follow
		// it without asking.
		AlertDialog.Builder mDialog = new AlertDialog.Builder(MySuggestActivity.this).setTitle(R.string.dialogName).setMessage(getString(R.string.los_mess));
		mDialog.setCancelable(false);
		mDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// The settings screen returns as request 4, which retries location.
				startActivityForResult(intent, 4);
				editor.putString("GPSlbs", "gps");
				editor.commit();

			}
		}).setNeutralButton(getString(R.string.no), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				load();
				editor.putString("GPSlbs", "weblbs");
				editor.commit();

			}
		}).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the slot just after the last photo is the add tile. For example, with two photos
		// only position 2 reacts; with three, no position does.
		if (position < 3 && position == listbitmap.size()) {
			if (listbitmap.size() < 3) {
				imgtype = "addimg";
				Request("camera");
			} else
				AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.MyComutiSupers_ing_size), 500);
		}
	}

	/**
	 * Wraps a GridView whose adapter always draws three slots from listbitmap; callers refresh it
	 * through getmAdapter after changing the photo lists.
	 */
	private class ConvenienceGridView {
		private LayoutInflater mInflater = null;
		private GridView lv = null;
		private CustomAdapter mAdapter;
		private View view;

		public ConvenienceGridView(Context context) {
			mInflater = LayoutInflater.from(context);
			view = mInflater.inflate(R.layout.gridview, null);
			lv = view.findViewById(R.id.cs_gv);
			mAdapter = new CustomAdapter();
			lv.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}

		public View getView() {
			return view;
		}

		public CustomAdapter getmAdapter() {
			return mAdapter;
		}

		public class ViewHolder {
			private ImageView img;
			private ImageView cancle;
		}

		public class CustomAdapter extends BaseAdapter {

			public int getCount() {
				// Always three slots; unused ones are drawn blank or as the add tile.
				return 3;
			}

			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				// 初始化数据
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.grid_discuss_items, null);
					holder = new ViewHolder();
					holder.img = convertView.findViewById(R.id.img);
					holder.cancle = convertView.findViewById(R.id.cancle);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Filled slots show their bitmap and a delete button; the first empty slot shows
				// the placeholder image, and any later ones are blank.
				if (listbitmap.size() > position) {
					holder.img.setImageBitmap(listbitmap.get(position));
					holder.cancle.setVisibility(View.VISIBLE);
					holder.cancle.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// position is final, so the delete prompt targets the slot drawn here.
							exitDialog("是否删除图片", "imgsc", position);
						}
					});
				} else {
					holder.cancle.setVisibility(View.GONE);
					if (position < 3 && position == listbitmap.size()) {
						holder.img.setImageDrawable(getResources().getDrawable(R.drawable.photo_default));
					} else {
						holder.img.setImageDrawable(null);
					}
				}
				return convertView;
			}

		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 图片自适应
			imgReset();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links open inside this WebView instead of leaving the app.
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * Created on the thread that builds the activity, so upload callbacks and factory replies are
	 * handled on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				toUploadFile();
				break;
			case 1:
				try {
					// Only an uploader response code of 1 with a reply code of "1" counts as
					// success; anything else cancels the dialog and stops the chain, leaving
					// pathList for a later resume.
					if (("" + msg.arg1).equals("1")) {
						JSONObject jo = new JSONObject("" + msg.obj);
						String detail = jo.optString("detail");
						if (jo.optString("code").equals("1")) {
							// The first and last characters of detail are dropped before parsing,
							// so the rest must be one JSON object; text too short or not parsable
							// ends in the catch below.
							detail = detail.substring(1, detail.length() - 1);
							JSONObject jsonObject2 = new JSONObject(detail);

							// A server path is recorded only when imgtype is addimg, which
							// onItemClick sets before a photo is added.
							if (imgtype.equals("addimg"))
								pathList.add(jsonObject2.optString("imgPath")); // 加入到需要发送的图片列表
							// More photos remain, so the next one is uploaded through message 0;
							// after the last, the form is posted.
							if (index < imglistPath.size() - 1) {
								index++;
								Log.e("imglistPath", "res====imglistPath==上传====" + imglistPath.get(index));
								handler.sendEmptyMessage(0);
							} else
								postSFCA();

						} else {
							progressDialogs.cancel();
							AssistantUtil.ShowToast2(MySuggestActivity.this, "第" + index + "张图片：" + jo.optString("message"), 500);
						}
					} else {
						progressDialogs.cancel();
						AssistantUtil.ShowToast2(MySuggestActivity.this, getString(R.string.MyComutiSupers_bad), 500);
					}
				} catch (Exception e) {
					progressDialogs.cancel();
					AssistantUtil.ShowToast2(MySuggestActivity.this, getString(R.string.MyComutiSupers_bad), 500);
					e.printStackTrace();
				}
				break;
			case 2:
			case 3:
				break;
			// Shows the statement content in the WebView, or a built-in notice when code is not
			// "1", then starts location even if parsing failed.
			case 48:
				try {
					JSONObject jo = new JSONObject("" + msg.obj);
					if (jo.optString("code").equals("1")) {
						String detail = jo.optString("detail");
						detail = detail.substring(1, detail.length() - 1);
						JSONObject jsonObject2 = new JSONObject(detail);
						// gethtml wraps the text with colour 9e9e9e and size 16.
						mess.loadDataWithBaseURL("", AssistantUtil.gethtml(jsonObject2.optString("content"), "9e9e9e", "16"), "text/html", "utf-8", null);
					} else {
						mess.loadDataWithBaseURL("",
								AssistantUtil.gethtml("您所反馈的内容，我们会反馈给相应的部门，可能会存在无法或者及时处理的情况。我们会对您反馈的内容进行评估，给予相应的积分。", "9e9e9e", "16"), "text/html", "utf-8", null);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				locationInfo();

				break;
			// Fills splist from the parsed categories, or with a single placeholder when the list
			// is empty or the fetch failed.
			case 49:
				Log.e("res", "res====res()====获取分类==" + msg.obj + msg.arg1);
				try {
					JSONObject jsonObject = new JSONObject("" + msg.obj);
					if (jsonObject.optString("code").equals("1")) {
						Log.e("res", "res====res()====code==" + jsonObject.optString("code"));
						tslist = ParseDataUtil.parseTsType(jsonObject);
						if (tslist.size() > 0) {
							for (int i = 0; i < tslist.size(); i++) {
								splist.add(tslist.get(i).getName());
							}
							Log.e("res", "res====res()==splist==获取分类==" + msg.obj + splist.size());
						} else
							splist.add("暂无分类");
					} else
						splist.add("获取分类失败");
				} catch (Exception e) {
					splist.add("获取分类失败");
					e.printStackTrace();
				}
				break;
			// Dismisses the progress dialog and shows the server's message; on code "1" cached
			// photos are deleted and confirming finishes the activity.
			case 50:
				progressDialogs.dismiss();
				try {
					JSONObject jsonObject = new JSONObject("" + msg.obj);
					if (jsonObject.optString("code").equals("1")) {
						clearCacheImg();
						exitDialog(jsonObject.optString("message"), "sucess", 0);
					} else {
						exitDialog(jsonObject.optString("message"), "fail", 0);
					}
				} catch (Exception e) {
					exitDialog(getString(R.string.MyComutiSupers_bad), "fail", 0);
					e.printStackTrace();
				}

				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	void showLoc() {
		// Marked before anything else so later onResume calls do not start location again.
		loadingloc = "1";
		LocationManager mlocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// With both GPS and network providers off, AssistantUtil.LocStatus handles it; otherwise
		// the GPSlbs rules below decide.
		if (!mlocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !mlocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			AssistantUtil.getInstance().LocStatus(this, "1"); // ---检查gps定位是否打开
		else
			openGPSSettings();

	}

	private void openGPSSettings() {
		// 判断有没有SIM卡
		String _temp = AssistantUtil.readSIMCard(MySuggestActivity.this);
		// Only when readSIMCard returns the simState6 text is the GPSlbs preference consulted; any
		// other result loads directly.
		if (_temp.equals(getString(R.string.simState6))) {
			boolean gpsflg = Settings.Secure.isLocationProviderEnabled(MySuggestActivity.this.getContentResolver(), LocationManager.GPS_PROVIDER);
			// Empty means no choice yet: a GPS that is off brings up LosDialog, one that is on
			// loads. A GPSlbs value other than empty, weblbs or gps does nothing.
			if (settings.getString("GPSlbs", "").equals("")) {
				if (!gpsflg)
					LosDialog();
				else {
					load();
				}

			} else if (settings.getString("GPSlbs", "").equals("weblbs"))
				load();
			else if (settings.getString("GPSlbs", "").equals("gps")) {
				if (!gpsflg) {
					// 转到手机设置界面，用户设置GPS
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent, 4);
				} else {
					load();
				}
			}
		} else {
			load();
		}

	}

	private void load() {

		// Until the statement has been accepted the overlay is shown and its text fetched, and
		// that reply (type 48) starts location; afterwards location starts directly.
		if (setappui.getString("mycomuti", "").equals("")) {
			((RelativeLayout) findViewById(R.id.smr)).setVisibility(View.VISIBLE);
			((RelativeLayout) findViewById(R.id.smr)).setOnClickListener(this);
			getgsst();
		} else {
			locationInfo();
			((RelativeLayout) findViewById(R.id.smr)).setVisibility(View.GONE);
		}

	}

	/**
	 * 定位监听
	 */
	private void locationInfo() {
		// Runs only while a coordinate is still empty, so a fix or a manual change stops further
		// requests.
		if (Lat == "" || Lng == "") {
			progressDialogs = ShowMyDialog();
			progressDialogs.show();
			MyLocationListener mlocationlisten = MyLocationListener.getInstance(true);
			mlocationlisten.init(MySuggestActivity.this);
			mlocationlisten.setmListener(new MyLocationListener.LocationInfoListener() {
				public void backLocationResult(AMapLocation location, int locFlg) {
					progressDialogs.dismiss();
					AssistantUtil.clearMemory(MySuggestActivity.this);
					// Flag 1 stores the address and coordinates and shows the change button; -1
					// shows a toast and closes the screen; any other flag only dismisses the
					// dialog.
					if (locFlg == 1) {
						((TextView) findViewById(R.id.chang)).setVisibility(View.VISIBLE);
						addressStr = location.getAddress();
						myLoc.setText(addressStr);
						myLoc.setTextColor(getResources().getColor(R.color.biaoti2));
						Lat = String.valueOf(location.getLatitude());
						Lng = String.valueOf(location.getLongitude());
						// Categories are fetched only while splist is empty, so later fixes do not
						// append duplicates.
						if (splist.size() < 1)// 第一次加载
							getGSFT();
					} else if (locFlg == -1) {
						AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.lbs_erron_c), 500);
						finish();
					}
				}
			});
		}
	}
}
